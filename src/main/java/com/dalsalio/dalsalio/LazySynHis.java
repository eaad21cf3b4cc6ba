package com.dalsalio.dalsalio;

import java.awt.Frame;

import javax.swing.SwingUtilities;

public class LazySynHis extends Thread {

	private Frame frame;
	private DalsalioComp dalsalioComp;
	private boolean repaint;
	private boolean partial;
	private SyntaxFTDialog SynHit_Dialog = null;
	
	public LazySynHis(Frame f,DalsalioComp comp,boolean _repaint,boolean _partial) {
		frame = f;
		dalsalioComp = comp;
		repaint = _repaint;
		partial = _partial;
	}
	
	public void run() {
		
			// make sure this get run near last after everthing is loaded up
			// wait here if not near last....
			
			dalsalioComp.synHisCount--;
			if(dalsalioComp.synHisCount>0) {
				SwingUtilities.invokeLater(this);
				if(ReBu.flag==0) return;
			}
			
			// get the file types from the file.. or from where ever...
			if(dalsalioComp.dalsalioSyntaxTypes==null)   {                    
				if(SynHit_Dialog==null) {
					SynHit_Dialog = new SyntaxFTDialog(frame,true,dalsalioComp);
				}
				dalsalioComp.dalsalioSyntaxTypes = SynHit_Dialog.getSynftdata();
			}
			// get the file filters from where ever ... 
			if(dalsalioComp.dalsalioSyntaxFilters==null)   {
				dalsalioComp.dalsalioSyntaxFilters = new SyntaxFilters(dalsalioComp);
			}
			String synhis = dalsalioComp.dalsalioSyntaxFilters.getSyntaxStyleForFile(dalsalioComp.fir_pathName);
			if(dalsalioComp.dalsalioSyntaxScheme==null)
				dalsalioComp.dalsalioSyntaxScheme = new SyntaxScheme(true);
			
			
			dalsalioComp.SyntaxStyle = synhis;
			styles: {
				// not partial means all guiffies get done
				if(!partial) {
					if(dalsalioComp.combinedDoc!=null) {
						dalsalioComp.combinedDoc.setTokenBOL(2*dalsalioComp.prefixWidth+1);
						dalsalioComp.combinedDoc.setSyntaxStyle(synhis);
					}
					if(dalsalioComp.firDoc!=null) {
						dalsalioComp.firDoc.setTokenBOL(dalsalioComp.prefixWidth+1);
						dalsalioComp.firDoc.setSyntaxStyle(synhis);
					}
					if(dalsalioComp.secDoc==null) break styles;
					dalsalioComp.secDoc.setTokenBOL(dalsalioComp.prefixWidth+1);
					dalsalioComp.secDoc.setSyntaxStyle(synhis);
					if(ReBu.flag==0) break styles;
				}
				
				// partial means only the edit dalsalio gets done
				if(dalsalioComp.editDoc!=null) {
					dalsalioComp.editDoc.setTokenBOL(1);
					dalsalioComp.editDoc.setSyntaxStyle(synhis);
				}
			}
			
			// clean up the loose ends
			if(repaint) dalsalioComp.RePaint_Immed();
	}
}
