/*
 * Routes the action commands of DalsalioSettActs by comparing them with entries of dummy. The
 * dummy[4] and dummy[1] commands open a file chooser and return. The dummy[3] command takes the
 * path selected in the file combo box and checks that it exists, is readable and is a regular
 * file. It then reads the settings objects through a stream that accepts only listed classes. The
 * dummy[8] command sets the save-as hit and backs up an existing file as SRB_savbak and SRB_savjou
 * direct. Unless a branch returns early, the dialog is hidden at the end.
 */
package com.dalsalio.dalsalio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

    class SettActsActionListener implements ActionListener {
             
        final DalsalioSettActs settActs; /* the action object */    
            
        /**
         * These strings serve as action commands, ReBu.grbGet keys and a file chooser argument;
         * dummy[3] is both a command and the chooser argument for dummy[4].
         */
        private static final String[] dummy = {
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern(),
            "".intern()
        };
        
        private SettActsActionListener(DalsalioSettActs settActs) {
                    
            this.settActs = settActs;   
                    
            } /* end of SettActsActionListener() */

        SettActsActionListener(DalsalioSettActs settActs, Object unused) {
            this(settActs);
        }
        
        /**
         * Wraps in so that every class descriptor is checked with isSettingsClass before it is
         * resolved, and every dynamic proxy descriptor is refused. Both refusals throw
         * InvalidClassException, so readObject fails instead of loading the class.
         */
        private static ObjectInputStream openSettingsStream(InputStream in) throws IOException {
            
            return new ObjectInputStream (in) {
                
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    
                    // desc.getName() gives the binary name, so arrays arrive in forms such as
                    // [Ljava.awt.Font; that isSettingsClass unwraps.
                    if (!isSettingsClass (desc.getName()))
                        throw new InvalidClassException (desc.getName());
                    return super.resolveClass (desc);
                }
                
                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    
                    throw new InvalidClassException ("proxy");
                }
            };
        }
        
        private static boolean isSettingsClass(String name) {
            
            String n = name;
            while (n.startsWith ("["))
                n = n.substring (1);
            if (n.length() == 1)
                return true;
            if (n.startsWith ("L") && n.endsWith (";"))
                n = n.substring (1, n.length() - 1);
            
            return inPackage (n, "java.lang.")
                || n.equals ("java.awt.Font")
                || n.equals ("java.awt.Color")
                || inPackage (n, "java.awt.color.")
                || inPackage (n, "java.awt.font.")
                || inPackage (n, "java.awt.geom.")
                || n.equals ("java.util.Hashtable")
                || n.startsWith ("java.text.AttributedCharacterIterator$");
        }
        
        /**
         * True only when n lies directly in pkg: java.awt.geom.Point2D$Double passes, but
         * java.lang.reflect.Method fails because another dot follows the prefix.
         */
        private static boolean inPackage(String n, String pkg) {
            
            return n.startsWith (pkg) && n.indexOf ('.', pkg.length()) < 0;
        }
        
        public void actionPerformed(ActionEvent event) {
                        
            // A command that matches none of the checks below still reaches the end and hides the
            // dialog.
            String command = event.getActionCommand();
            
            if (command.equals (dummy[4])) {
                
                DalsalioSettActs.showFileChooserFor (settActs, dummy[3]);
                return;
            }
            
            if (command.equals (dummy[1])) {
                
                DalsalioSettActs.showFileChooserFor (settActs, dummy[2]);
                return;
            }
            
            if (command.equals (dummy[3])) {
                
                // A null or empty selection in the combo box clears the stored path and returns
                // with the dialog still shown.
                DalsalioSettActs.setSettingsPathOf (settActs, (String) DalsalioSettActs.getFileComboBoxOf (settActs).getSelectedItem());
                
                if ((DalsalioSettActs.getSettingsPathOf (settActs) == null) || DalsalioSettActs.getSettingsPathOf (settActs).length() == 0) {
                    
                    DalsalioSettActs.setSettingsPathOf (settActs, null);
                    return;   
                }
                
                File tempFile = new File (DalsalioSettActs.getSettingsPathOf (settActs));
                
                // Each failed check shows an error with the path filled into the ReBu.grbGet
                // message and returns, which leaves the dialog open.
                if (!tempFile.exists()) {
                    
                    /* show an error */
                    JOptionPane.showMessageDialog (DalsalioSettActs.getOwnerOf (settActs),
                            MessageFormat.format (ReBu.grbGet (dummy[7]), new Object[] { DalsalioSettActs.getSettingsPathOf (settActs) }),
                            ReBu.grbGet (dummy[6]),
                            JOptionPane.ERROR_MESSAGE
                            );
                    
                    return;
                }
                
                if (!tempFile.canRead()) {
                    
                    /* show another error */
                    JOptionPane.showMessageDialog (DalsalioSettActs.getOwnerOf (settActs), 
                            MessageFormat.format (ReBu.grbGet (dummy[5]), new Object[] { DalsalioSettActs.getSettingsPathOf (settActs) }),
                            ReBu.grbGet (dummy[6]), 
                            JOptionPane.ERROR_MESSAGE
                            );
                    
                    return;
                }
                
                if (!tempFile.isFile()) {
                    
                    /* show yet another error */
                    JOptionPane.showMessageDialog (DalsalioSettActs.getOwnerOf (settActs), 
                            MessageFormat.format (ReBu.grbGet (dummy[5]), new Object[] { DalsalioSettActs.getSettingsPathOf (settActs) }),
                            ReBu.grbGet (dummy[6]), 
                            JOptionPane.ERROR_MESSAGE
                            );
                    
                    return;
                }
                
                // Declared outside the try so the catch can close it when a later read fails.
                ObjectInputStream inputStream;
                
                inputStream = null;
                try {
                    
                    FileInputStream fis = new FileInputStream (DalsalioSettActs.getSettingsPathOf (settActs));
                    inputStream = openSettingsStream (fis);
                    
                    // The objects must appear in exactly this order and with these types. A wrong
                    // type throws ClassCastException, a class outside the list throws
                    // InvalidClassException and a short file throws EOFException, and the catch
                    // below handles all of them.
                    Boolean visib = (Boolean) inputStream.readObject();
                    
                    /* settings */
                    
                    Boolean encod = (Boolean) inputStream.readObject();
                
                    Integer number = (Integer) inputStream.readObject();
                    
                    Boolean show = (Boolean) inputStream.readObject();
                    
                    Boolean mono = (Boolean) inputStream.readObject();
                    
                    Integer smallSpit = (Integer) inputStream.readObject();
                    
                    Boolean preons = (Boolean) inputStream.readObject();
                    
                    /* fonts */
                    
                    Font menuFont = (Font) inputStream.readObject();
                
                    Font dataFont = (Font) inputStream.readObject();
                
                    Font starFont = (Font) inputStream.readObject();
                    
                    /* colors */
                    
                    Color backgr = (Color) inputStream.readObject();
                    
                    Color fon = (Color) inputStream.readObject();
                    
                    Color star = (Color) inputStream.readObject();
                    
                    Color countrow = (Color) inputStream.readObject();
                    
                    Boolean confirmRep = (Boolean) inputStream.readObject();
                    
                    Boolean deleteRep = (Boolean) inputStream.readObject();
                
                    Boolean confirmRestore = (Boolean) inputStream.readObject();
                
                    Boolean deleteRestore = (Boolean) inputStream.readObject();
                    
                           
                    inputStream.close();
                   
                } /* end of try */
                catch (Exception e) {
                    
                    // inputStream is still null when the file or the wrapping stream could not be
                    // opened, so nothing is closed then.
                    if (inputStream != null) {
                    
                        try {
                        
                            inputStream.close();
                        }
                        catch (Exception ee) {
                            
                        }
                    } /* end of big if */
                        
                    // Any read failure shows one error naming the path and returns, so the load
                    // hit is not set and the dialog stays open.
                    JOptionPane.showMessageDialog (DalsalioSettActs.getOwnerOf (settActs), 
                      MessageFormat.format (ReBu.grbGet (dummy[0]), new Object[]{ DalsalioSettActs.getSettingsPathOf (settActs) }),
                            ReBu.grbGet (dummy[6]), 
                            JOptionPane.ERROR_MESSAGE
                            );
                    return;   
                }
                               
            } /* end of main if */
            
            // The save-as hit is set before the path check, so it stays set even when the
            // selection is empty and the method returns.
            if (command.equals (dummy[8])) {    
                
                DalsalioSettActs.setSaveAsHitOf (settActs, true);
                
                DalsalioSettActs.setSettingsPathOf (settActs, (String) DalsalioSettActs.getFileComboBoxOf (settActs).getSelectedItem());
                if ((DalsalioSettActs.getSettingsPathOf (settActs) == null) || DalsalioSettActs.getSettingsPathOf (settActs).length() == 0) {
                    DalsalioSettActs.setSettingsPathOf (settActs, null);
                    return;
                }
                
                File checkP = new File (DalsalioSettActs.getSettingsPathOf (settActs));
   
                // Backups are made only for a file that already exists; SRB_savbak and SRB_savjou
                // choose a plain backup, a timestamped one, both or neither.
                if (checkP.exists()) {
                
                    if (DalsalioSettActs.getDalsalioOf (settActs).SRB_savbak)
                        DalsalioSettActs.makeBackupOf (settActs, DalsalioSettActs.getSettingsPathOf (settActs));
                
                    if (DalsalioSettActs.getDalsalioOf (settActs).SRB_savjou)
                        DalsalioSettActs.makeTimestampedBackupOf (settActs, DalsalioSettActs.getSettingsPathOf (settActs));
                } /* end of big if */
                
            }
                
            // For dummy[3] this is reached only after every check and the read have succeeded,
            // since each failure above returns.
            if (command.equals (dummy[3]))
                
                DalsalioSettActs.setLoadHitOf (settActs, true);
            
            
            // The dialog is hidden, not disposed, so the hit flags and the path set above stay
            // readable on settActs.
            settActs.setVisible (false); 
            return;   
            
        } /* end of actionPerformed() */
            
    } /* end of class SettActsActionListener */
