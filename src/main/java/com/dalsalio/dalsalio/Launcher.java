package com.dalsalio.dalsalio;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Properties;

public class Launcher {
	static int runningCount=0;
	static int port=9202;
	
	// strings are stored XOR-scrambled
	private static final String[] strings={decode(""),decode("")};
	
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0: key=112; break;
				case 1: key=102; break;
				case 2: key=62; break;
				case 3: key=13; break;
				default: key=92; break;
			}
			chars[i]^=key;
		}
		return new String(chars).intern();
	}
	
	// one true single handle to the program... only returns handle if needed. ;)
	public void launch(String lineParms) {
		Socket mySocket = null;
		
		// a new process has no windows of its own yet: a program already running takes the files
		mySocket = findService();
		
		if( mySocket != null ) {
			try {
				OutputStream os = mySocket.getOutputStream();
				// convert command string to bytes
				byte[] msg = lineParms.getBytes();
				// tell the socket how big our string is in bytes (two bytes, high first)
				os.write(msg.length >> 8);
				os.write(msg.length);
				// send out the bytes
				os.write(msg);
				os.close();
				return;
			} catch(IOException e) {
				System.out.println(strings[1]);
				if(ReBu.flag==0) return;
			}
		}
		// unable to link into existing program so launch a new one!
		go(lineParms);
		(new ListenerThread()).start();
	}
	
	// this effectively forces the program
	// to get the one true single handle. :)
	protected Socket findService() {
		try {
			InetAddress localHost = InetAddress.getLoopbackAddress();
			return new Socket(localHost,port);
		} catch (IOException e) {
			return null;
		}
	}
	
	public static synchronized void go(String lineParms) {
		new LaunchThread(lineParms).start();
		bumprunningCount();
	}
	
	public static synchronized void programQuit() {
		runningCount--;
		if(runningCount<=0) System.exit(0);
	}
	
	public static synchronized int getrunningCount() {
		return runningCount;
	}
	
	public static synchronized void bumprunningCount() {
		runningCount++;
	}
	
	public static void main(String args[]) {
		// the launcher to check and see if there is already a program running.
		Launcher launcher = new Launcher();
		String lineParms="";
		Properties props = new Properties(System.getProperties());
		// Check to see if user wants to change the handle port
		String tmpport = props.getProperty(strings[0]);
		if( tmpport != null )
			port = Integer.parseInt(tmpport);
		
		for( int i=0;i < args.length; i++ ) {
			if(i>0) lineParms += " ";
			lineParms += args[i];
			if(ReBu.flag!=0) break;
		}
		launcher.launch(lineParms);
	}
}
