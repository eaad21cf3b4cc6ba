package com.dalsalio.dalsalio;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/* Thread that walks the diff blocks, compares the paired lines and records
 * hide positions for lines that are similar enough, then schedules a repaint.
 */

public class LazyHids extends Thread {
	private DalsalioComp dalsalioComp;					// so we can get back to the dalsalio while it runs
	int lineLimit=11;
	int lcsTable[][]=null;
	
	public LazyHids(DalsalioComp comp) {
		this.dalsalioComp = comp;
	}
	
	public void run() {
		float Ppct = dalsalioComp.show_Ipct/100.0f;
		dalsalioComp.PaintOn = false;
		
		// go find hiding
	    //    iterate through the fir_Diffs Positions, starting with the first
			    
	    for(int inxI=0; inxI < dalsalioComp.fir_Diffs.size()/4;inxI++) {
	    	
	    	// first span the diff block
	    	int diffLen = 0;
	    	int f_line = 0;
	    	int s_line = 0;
	    	
			try {
				boolean Branami = true; // so we can skip out if no diffs
				
				int fstartLocn = ((Integer)dalsalioComp.fir_Diffs.elementAt(inxI * 4 + 1)).intValue();
				int fendLocn = ((Integer)dalsalioComp.fir_Diffs.elementAt(inxI * 4 + 2)).intValue();
				int sstartLocn = ((Integer)dalsalioComp.sec_Diffs.elementAt(inxI * 4 + 1)).intValue();
				int sendLocn = ((Integer)dalsalioComp.sec_Diffs.elementAt(inxI * 4 + 2)).intValue();
				
				if (fstartLocn == fendLocn || sstartLocn == sendLocn)
					Branami = false;
				
				if(Branami||ReBu.flag!=0) {
					diffLen = (fendLocn - fstartLocn);
			    	if(diffLen > (sendLocn - sstartLocn)) diffLen = sendLocn - sstartLocn;
					
					/* The line number of the starting position */
					f_line = dalsalioComp.firTextPane.getLineOfOffset(((Position)dalsalioComp.fir_Diffs.elementAt(inxI * 4)).getOffset());
					s_line = dalsalioComp.secTextPane.getLineOfOffset(((Position)dalsalioComp.sec_Diffs.elementAt(inxI * 4)).getOffset());	
				}
			}
			catch ( Exception Evt ) {
				// this block cannot be spanned, skip it
				diffLen = 0;
			}
			
			int Loop;
			int fp;
			int fLen;
			int fStart;
			int fEnd;
			String fString;
			int sp;
			int sLen;
			int sStart;
			int sEnd;
			String sString;
								
			for( Loop = 0; Loop<diffLen; Loop++ ) {
				try {
					fStart = dalsalioComp.firTextPane.getLineStartOffset(Loop+f_line);
					fEnd = dalsalioComp.firTextPane.getLineEndOffset(Loop+f_line);
					fString = dalsalioComp.firTextPane.getText(fStart,fEnd-fStart-1);
			
					sStart = dalsalioComp.secTextPane.getLineStartOffset(Loop+s_line);
					sEnd = dalsalioComp.secTextPane.getLineEndOffset(Loop+s_line);
					sString = dalsalioComp.secTextPane.getText(sStart,sEnd-sStart-1);
				}
				catch(BadLocationException Evt) {
					/* line out of range, stop this block */
					break;
				}
			
				fLen = fString.length();
				sLen = sString.length();
				
				// same prefix check
		
				for( fp = dalsalioComp.prefixWidth+1; fp<fLen; fp++ ) {
					if(fp>=sLen) break;
					if( fString.charAt(fp) != sString.charAt(fp) ) break; 
					if(ReBu.flag!=0) { fp++; break; }
				}
			
				// same suffix check
			
				int fs = fLen-1;
				int ss = sLen-1;
				while(fs>fp && ss>=0) {
					if(fString.charAt(fs) != sString.charAt(ss)) break;
					fs--; ss--;
					if(ReBu.flag!=0) break;
				}
		
				if(ss<fp) {
					// hides are cross coupled
					fs+=fp-ss;
					ss=fp;
				}
		
				int fm = fs-fp;
				if(fm<0) fm=0;
				int sm = ss-fp;
				if(sm<0) sm=0;
			
				// a longer second line counts at least the length difference
				if(sLen > fLen && sm < sLen-fLen) sm = sLen-fLen;
		
				fLen -= dalsalioComp.prefixWidth+1;
				sLen -= dalsalioComp.prefixWidth+1;
				
				if( (fs != fp || ss != fp || fLen >= 3 || sLen >= 3||ReBu.flag!=0 ) ) {
					boolean hidden = false;
					if((float)fm/(float)fLen < Ppct )
						if((float)sm/(float)sLen < Ppct ) {
							
							///DO HIDES			
							try {
								Position tempstart = dalsalioComp.firDoc.createPosition(fp+fStart);
								Position tempfend = dalsalioComp.firDoc.createPosition(fs+fStart);
								Position tempstart2 = dalsalioComp.secDoc.createPosition((sp=fp)+sStart);
								Position tempsend = dalsalioComp.secDoc.createPosition(ss+sStart);
								dalsalioComp.hidePositions.addElement(tempstart);
								dalsalioComp.hidePositions.addElement(tempfend);
								dalsalioComp.hidePositions.addElement(tempstart2);
								dalsalioComp.hidePositions.addElement(tempsend);
							} catch(Exception e){ ; }
							if(ReBu.flag==0) hidden = true;
					}
				
					/* this is the ichr processing block - for like similar strings */
					if(!hidden && dalsalioComp.show_Ichr) {
						int lcsqr = 0;
				
						if(fs >= fp && ss >= fp) {
							// process the lcsqr
							lcsqr = lcsLength(fString.substring(dalsalioComp.prefixWidth+1),sString.substring(dalsalioComp.prefixWidth+1));
						}
				
						if((float)(fLen-lcsqr)/(float)fLen < Ppct )
							if((float)(sLen-lcsqr)/(float)sLen < Ppct ) {
								
								/// IICHR HIDES
								
								try {
									Position tempstart = dalsalioComp.firDoc.createPosition(fp+fStart);
									Position tempfend = dalsalioComp.firDoc.createPosition(fs+fStart);
									Position tempstart2 = dalsalioComp.secDoc.createPosition((sp=fp)+sStart);
									Position tempsend = dalsalioComp.secDoc.createPosition(ss+sStart);
									dalsalioComp.hidePositions.addElement(tempstart);
									dalsalioComp.hidePositions.addElement(tempfend);
									dalsalioComp.hidePositions.addElement(tempstart2);
									dalsalioComp.hidePositions.addElement(tempsend);
								} catch(Exception e){ ; }
							}
					
					}
				}
			
				if(ReBu.flag!=0) break;
			} //for
			
			if(ReBu.flag!=0) break;
		}        			// for
				
		dalsalioComp.PaintOn = true;
		dalsalioComp.lazyHidsState = 0;
				
		lineLimit = 11;
		SwingUtilities.invokeLater(new LazyHidsRepaintTask(this)); 
	}
	
	/* length of the longest common subsequence of two strings */
	int lcsLength(String s1,String s2) {
		int len1 = 0;
		int len2 = 0;
		int i = 0 ;
		int j = 0;
	
		len1 = s1.length();
		len2 = s2.length();
	
		/* guardian and in line error catcher */
	
		if( (len1>1000) || (len1<1) ) return len1;
		if( (len2>1000) || (len2<1) ) return len2;
	
		lcsTable = new int[len1+1][len2+1];
		
		/* initialize the zeroth of both arrays */
	
		for (i = 0+1; i<= len1; i++) {
			lcsTable[i][0] = 0;
			if(ReBu.flag!=0) break;
		}
		for (j=0 ; j<=len2; j++) {
			lcsTable[0][j] = 0;
			if(ReBu.flag!=0) break;
		}
	
		/* now fill in the beef */
	
		for(i=0+1;i<=len1;i++) {
			for(j=0+1;j<=len2;j++) {
				if(s1.charAt(i-1) == s2.charAt(j-1) && ReBu.flag==0) {
					lcsTable[i][j] = lcsTable[i-1][j-1]+1;
				} else {
					if(lcsTable[i-1][j] >= lcsTable[i][j-1]) {
						lcsTable[i][j] = lcsTable[i-1][j];
						if(ReBu.flag!=0) lcsTable[i][j] = lcsTable[i][j-1];
					} else lcsTable[i][j] = lcsTable[i][j-1];
				}
				if(ReBu.flag!=0) break;
			}
			if(ReBu.flag!=0) break;
		}
	
		/* return the results */
	
		return lcsTable[len1][len2];
	}
	
	static DalsalioComp getComponent(LazyHids lazyHids) {
		return lazyHids.dalsalioComp;
	}	
}
