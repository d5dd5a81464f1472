/*
 * Plays tone-format (.ott) resources, chosen by index, through one Sound object at a time. The
 * constructor turns the given names into absolute resource paths. startPlayback reuses the current
 * Sound when the same index is asked for again and it is stopped; otherwise it builds a new Sound
 * from the resource bytes. The states array holds the volume and the last known Sound state,
 * written both here and by soundStateChanged callbacks.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class SoundPlayer implements SoundListener {

	public static int volumeSlot = 1;		// index of the volume entry in states
	public static int stateSlot = 2;		// index of the Sound state entry in states
	
	public int currentIndex = -1;
	public int[] states;

	private int pendingIndex = 0;
	private String[] sourcePaths = null;
	private Sound player;

	public SoundPlayer() {
	}
	
	public SoundPlayer( String[] s ) {
		initSources(s);
	}

	private synchronized boolean initSources (String[] s) {
		try {
			sourcePaths = new String[ s.length ];
			
			for (int i=0; i < s.length; i++)	{
				// A name without a leading slash gets one, so "a" becomes "/a.ott" and "/b" stays
				// "/b.ott".
				sourcePaths[i] = ( (s[i].indexOf('/') != 0) ? ("/" + s[i]) : s[i]) + ".ott";//makes absolute paths
			}
		
			states = new int[3];
		} catch ( Exception e ) {
			return false;
		}
		return true;
	}

	private synchronized boolean allocatePlayer( int index ) {
		try {
			player = new Sound( readResource(sourcePaths[index]), Sound.FORMAT_TONE );
			try {	player.setSoundListener (this); } catch(Exception e) {}
			states[volumeSlot] = 100;
			Thread.yield();
		} catch ( Exception e ) {
			return false;
		}
		return true;
	}
	
	private synchronized boolean startPlayback( int index, int count ) {
		try {
			// A sound that is still playing blocks any new request, so switching tracks needs
			// stop() first.
			if ( getState() == Sound.SOUND_PLAYING ) return false;		
			// Switching to another index drops the current Sound, so a new one is built for the
			// new resource.
			if ( currentIndex != index ) closePlayer();
			// A Sound is allocated when none exists or its recorded state is neither playing nor
			// stopped.
			if ((null == player || ( Sound.SOUND_PLAYING != getState() && Sound.SOUND_STOPPED != getState() )) && !allocatePlayer(index) ) return false; 
			player.play( count );
			states[stateSlot] = Sound.SOUND_PLAYING;
			currentIndex = index;
		} catch ( Exception e ) {
			closePlayer();
			return false;
		}
		return true;
	}

	private synchronized void reset() {
		closePlayer();
	}

	private synchronized void closePlayer() {
		try 
		{	if ( null == player || ( Sound.SOUND_PLAYING != getState() && Sound.SOUND_STOPPED != getState() )) return;
			try { player.stop(); } catch (Exception e) {}
			player = null;
			states[stateSlot] = Sound.SOUND_UNINITIALIZED; 
		} catch ( Exception e ) {
		}
	}

	private int getState() {
		if (null == player) return Sound.SOUND_UNINITIALIZED;
		// The cached state is returned rather than asking the Sound, so it is only as fresh as the
		// last update here or in soundStateChanged.
		return states[stateSlot];
	}

	public final boolean playOnce( int index ) {
		return startPlayback ( index, 1 );
	}

	public final void stop() {
		reset();
	}

	public final boolean playLooped( int index ) {
		pendingIndex = index;
		return startPlayback ( pendingIndex, 0 ); // a loop count of 0 repeats forever
	}

	public final void dispose() {
		reset();
	}

	// mirrors the playing / stopped events of the Sound into states
	public final synchronized void soundStateChanged(Sound sound, int event) {
		if (event == Sound.SOUND_STOPPED) states[stateSlot] = Sound.SOUND_STOPPED;
		else if (event == Sound.SOUND_PLAYING) states[stateSlot] = Sound.SOUND_PLAYING;
	}

	private byte[] readResource (String path) {
		byte[] data = null;
		try {
			InputStream s = this.getClass().getResourceAsStream (path);
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			int c = 0;
			while ( (c = s.read()) >= 0) o.write(c);
			data = o.toByteArray();
			s.close();
			System.gc();
		} catch ( Exception e ) {
		} return data;
	}
	
}
