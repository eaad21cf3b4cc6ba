package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;

/**
* This class controls the Compare Actions, it first runs a new compare and then
* performs the pending Compare Action.
* 
*/
public class DalsalioWorker extends Thread{
	private DalsalioComp comp;
	private boolean force;
	private static final String[] texts = {
		decode( "" ), decode( "" ), decode( "" ),
		decode( "" ), decode( "" ), decode( "" ),
		decode( "" ), decode( "" ), decode( "" ) };

/**
* Undoes the XOR encoding of a string constant.
*/
	private static String decode( String encoded ){
		char[] chars = encoded.toCharArray();
		for( int k = 0;  k < chars.length;  k++ ){
			int key;
			switch( k % 5 ){
				case 0:
					key = 123;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 59;
					break;
				default:
					key = 87;
					break;
				}
			chars[k] = (char)( chars[k] ^ key );
			}
		return new String( chars ).intern();
		}

/**
* Constructor.
*/
	public DalsalioWorker(  DalsalioComp comp, boolean force){
		super();  
		this.comp = comp;
		this.force = force;
		}

/**
* Run, runs a new compare, performs the new Compare Action, then schedules
* the follow-up work on the event thread
*/
	@Override
	public void run(){      
        if( comp.Compare_Act_Next != null && comp.Compare_Act_Next.equals( texts[1] ) ){
                if( comp.cancelled == true ){
		     	    System.err.println( texts[3] );   
                    comp.cancelled = false;
                    return;
                    }
            }

        if( comp.runCompare(force) != 0){
		    System.err.println( texts[2] );   
            return;
            }
   
        if( comp.cancelled == true ){
		     System.err.println( texts[8] );   
             comp.cancelled = false;
             return;
            }
 
        if( comp.Compare_Act_Next != null ){
		    if( comp.Compare_Act_Next.equals( texts[1] ) ){
                }
  
            else if( comp.Compare_Act_Next.equals( texts[7] ) )
                comp.merge_Action();

            else if( comp.Compare_Act_Next.equals( texts[0] ) ){
				if( comp.merger == null ){
				    comp.merger = new DalsalioMerge( comp );
				    }
                comp.merger.startMerge( comp.goodKey, comp.serial_No );
                }							

            else if( comp.Compare_Act_Next.equals( texts[5] ) )
				comp.refreshView(false);
					
            else if( comp.Compare_Act_Next.equals( texts[4] ) ){
				if( comp.merger == null )
				    comp.merger = new DalsalioMerge( comp );
                comp.merger.startSecondMerge(comp.goodKey, comp.serial_No);
                }
            else if( comp.Compare_Act_Next.equals( texts[6] ) )
				comp.Smartmerge_Doit();
			}	

		SwingUtilities.invokeLater( new WorkerResetTask( this ) );   					
	} 

/**
* Returns the compare component of the given worker.
*/
    static DalsalioComp getComp( DalsalioWorker parentClass ){
        return parentClass.comp;
        }

/**
* Returns the key of a follow-up action for Compare_Act_Next (7 merge, 6 merge with the parent).
*/
    public static String getNextAction( int n ){
        return texts[n];
        }
	}
