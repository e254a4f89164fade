/*
 * Sums elapsed nanoseconds over repeated start/stop pairs per named timer, and registers each
 * instance in a shared static list that printTimers logs.
 */
package cml.tools;

import cml.log.Log;

import java.util.ArrayList;
import java.util.List;

public class Timer {
	static Log log = new Log("Timer");
	

	/**
	 * Entries are never removed.
	 */
	static List<Timer> timers= new ArrayList<Timer>();

	public static void printTimers() {
		for (Timer timer : timers) {
			log.mark(timer.toString());
		}
	}
	
	private long startTime=0, timeSoFar = 0, noOfCalls = 0;
	private String name;

	public Timer(String name) {
		this.name=name;
		timers.add(this);
	}

	public void start() {
		startTime=System.nanoTime();
	}

	public void stop() {
		// Needs a prior start; 2,500,000 ns reports as 2 ms.
		timeSoFar+=(System.nanoTime()-startTime);
		noOfCalls++;
	}

	public long getTimeInMs() {
		return timeSoFar/1000000;
	}

	public String toString() {
		return name+"="+getTimeInMs()+"ms (" + noOfCalls+" calls)";
	}

}
