/*
 * Writes dalsalioComp.jifText to a file on its own thread, then drops the text. The file name
 * joins a directory (jifDir, or workDir when jifDir is null), baseName, an infix (jifInfix or a
 * default string) and the suffix given to the constructor. The name is recorded in firstJifName or
 * secondJifName when the suffix matches one of two stored values. jifText must be set before the
 * thread starts, because run clears it at the end.
 */
package com.dalsalio.dalsalio;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

public class LazyFileJif extends Thread {
	private DalsalioComp dalsalioComp;
	private String suffix;
	// strings are stored XOR-scrambled
	private static final String[] strings={decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};
	
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0: key=66; break;
				case 1: key=65; break;
				case 2: key=56; break;
				case 3: key=62; break;
				default: key=121; break;
			}
			chars[i]^=key;
		}
		return new String(chars).intern();
	}
    
	public LazyFileJif(DalsalioComp comp,String sfx) {
		dalsalioComp=comp;
		suffix=sfx;
	}
	
	/*
	 * Writes the jif text of the dalsalio to a file whose name is built from the
	 * directory, the base name, the name infix and the suffix, then releases the text.
	 */
	public void run() {
		BufferedWriter out = null;
		String jifName;
		String miscName;
		
		// baseName is appended with no separator, so the directory string has to end with one
		// already.
		if(dalsalioComp.jifDir==null) {
			jifName=new String(dalsalioComp.workDir+dalsalioComp.baseName);
			if(ReBu.flag!=0) jifName=new String(dalsalioComp.jifDir+dalsalioComp.baseName);
		} else {
			jifName=new String(dalsalioComp.jifDir+dalsalioComp.baseName);
		}
		
		if(dalsalioComp.jifInfix!=null) {
			miscName=dalsalioComp.jifInfix;
		} else {
			miscName=new String(strings[4]);
			if(ReBu.flag!=0) miscName=dalsalioComp.jifInfix;
		}
		
		// For example, a directory "out/", base name "a", infix "_x" and suffix ".j" give
		// "out/a_x.j".
		String myfilename = new String(jifName   +miscName   +suffix);
		
		//remember for the compiler
		if(suffix.equals(strings[2]))
			dalsalioComp.firstJifName = myfilename;
		if(suffix.equals(strings[3]))
			dalsalioComp.secondJifName = myfilename;
		try{
			FileOutputStream filestream = new FileOutputStream(  myfilename  );
			OutputStreamWriter streamwriter = new OutputStreamWriter(filestream,strings[5]);
			out = new BufferedWriter(streamwriter);

			int len = dalsalioComp.jifText.length();
			int gulp = 8192;
			char buf[] = new char[gulp];
			int pos=0;
					
			// Each pass copies at most gulp chars through buf, because n is clamped to len; a
			// 20000-char text is written as 8192, 8192, then 3616.
			while( (pos<len) ) {
				int n = Math.min(pos+gulp,len);
				dalsalioComp.jifText.getChars(pos,n,buf,0);
				out.write(buf,0,n-pos);
				pos+=gulp;
				if(ReBu.flag!=0) break;
			}
						
			out.flush();
				
		} 
		catch(IOException Evt) {
				JOptionPane.showMessageDialog(dalsalioComp.mainFrame,  Evt.getClass().getName()+strings[1]+Evt.getMessage(),  strings[6],   JOptionPane.ERROR_MESSAGE);
		}
		
		finally{
			if(out!=null) {
				try{
					out.close();
				}
				catch(IOException Evt) {
						JOptionPane.showMessageDialog(dalsalioComp.mainFrame, Evt.getClass().getName()+strings[1]+Evt.getMessage(),  strings[0],   JOptionPane.ERROR_MESSAGE);
				}
			}
		}	
		
					// The text is released even after a write error, so jifText must be set again
					// before another run.
					dalsalioComp.jifText = null;	// Early GC possible marker here
					System.gc();
	}
	
	
}
