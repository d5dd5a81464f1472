// Stand-in for the phone's Nokia UI sound API, which plays silently: a play lasts one millisecond per byte of the tune.
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;
	public static final int SOUND_UNINITIALIZED = 3;

	private final byte[] data;
	private SoundListener listener;
	private int play = 0;	// the current play; a stopped or replaced one reports no late end

	public Sound( byte[] data, int type ) {
		if (null == data) throw new IllegalArgumentException("no tune data");
		this.data = data;
	}

	public void setSoundListener( SoundListener l ) {
		listener = l;
	}

	public void play( int loop ) {
		final int id = next();
		report(SOUND_PLAYING);
		if (loop <= 0) return;	// 0 repeats until stop()
		final long ms = (long) data.length * loop;
		Thread t = new Thread(() -> {
			try { Thread.sleep(ms); } catch (InterruptedException e) { return; }
			if (current(id)) report(SOUND_STOPPED);
		});
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		next();
		report(SOUND_STOPPED);
	}

	private synchronized int next() {
		return ++play;
	}

	private synchronized boolean current( int id ) {
		return id == play;
	}

	// called holding no lock of this Sound's, as the listener takes its own
	private void report( int event ) {
		SoundListener l = listener;
		if (null != l) l.soundStateChanged(this, event);
	}
}
