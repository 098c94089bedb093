/*
 * Starts the application context through SpringAppContextUtil and then prints a console notice
 * that the process is running.
 */
package com.welridor.order.out;

import com.welridor.core.app.SpringAppContextUtil;

public class Main {

	public static void main(String[] args) {
		SpringAppContextUtil.start();
		System.out.println("out运行中...");
	}
	

}
