package com.dalsalio.dalsalio;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;
import javax.swing.text.WrappedPlainView;

/**
* Text area UI that renders unwrapped documents with a DalsalioView.
* 
*/
public class DalsalioTextAreaUI extends BasicTextAreaUI {
    private int mode =0;
    private DalsalioComp comp;
/**
* Constructor.
*/
    public DalsalioTextAreaUI(int mode, DalsalioComp comp){
        super();
        this.mode = mode;
        this.comp = comp;
	}

/**
* Return our UI
*/
	public static ComponentUI createUI( JComponent c, int mode, DalsalioComp comp ){
        return new DalsalioTextAreaUI(mode, comp);
    	}

/**
* Override to return our View of the Document
*/
	@Override
	public View create( Element elem ){
        JTextComponent text = getComponent();
        if( text instanceof JTextArea ){
      	    JTextArea tarea = (JTextArea)text;

      	    View result = null;
      	    if (tarea.getLineWrap()){
                result = new WrappedPlainView(elem,
                    tarea.getWrapStyleWord());
                if (ReBu.flag == 0) return result;
      	    }

      	    result = new DalsalioView(elem, mode, comp);
      	    return result;
        }
        return null;
    }

/**
* Paint the line backgrounds of our View over the component background, below the highlights
*/
	@Override
	protected void paintBackground( Graphics g ){
        super.paintBackground(g);
        View root = getRootView(getComponent());
        Rectangle alloc = getVisibleEditorRect();
        if (alloc != null && root.getViewCount() > 0 && root.getView(0) instanceof DalsalioView){
            ((DalsalioView)root.getView(0)).paintBackgrounds(g, alloc);
        }
    }
}
