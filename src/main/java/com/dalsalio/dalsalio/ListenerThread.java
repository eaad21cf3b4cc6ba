/*
 * Accepts connections on the loopback handle port and turns each length-prefixed parameter string
 * into a new launch through Launcher.go. An IOException ends the loop after printing the trace and
 * a message.
 */
package com.dalsalio.dalsalio;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ListenerThread extends Thread {
	
	// stored XOR-scrambled
	private static final String message = decode("");

	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;i++) {
			int key;
			switch(i%5) {
				case 0: key=111; break;
				case 1: key=21; break;
				case 2: key=113; break;
				case 3: key=72; break;
				default: key=52; break;
			}
			chars[i]^=key;
		}
		return new String(chars).intern();
	}
	
	public void run() {
		
		try {
			ServerSocket mySocket = new ServerSocket(Launcher.port, 50, InetAddress.getLoopbackAddress());	// opens the socket for the handle port
			for(;;) {
				Socket agentSocket = mySocket.accept();							// incoming client
				InputStream is  = agentSocket.getInputStream();
				// Two bytes, high byte first, match what Launcher.launch sends; a length of 300
				// arrives as 1, then 44.
				int len = (is.read() << 8) | is.read();						// incoming size of the parameters
				byte[] msg = new byte[len];
				is.read(msg);													// incoming parameters
				Launcher.go(new String(msg));
			}
		}
		catch(IOException e) {
			e.printStackTrace();
			System.out.println(message);
		}
	}
}
