/*
 * Runs a SoundPlayer through calls a game might make, printing whether each was accepted and which
 * tune index the player then holds.
 */
import com.nokia.mid.sound.Sound;

// What a game does with SoundPlayer, printing each call's result.
public class Example {

	static final SoundPlayer sounds = new SoundPlayer( new String[] { "intro", "/level", "missing" } );

	static void show( String call, boolean result ) {
		System.out.println(call + ": " + result + ", currentIndex " + sounds.currentIndex);
	}

	public static void main( String[] args ) throws InterruptedException {
		show("playLooped(1)", sounds.playLooped(1));
		show("playOnce(0) while 1 loops", sounds.playOnce(0));
		sounds.stop();
		show("stop(), then playOnce(0)", sounds.playOnce(0));
		while (sounds.states[SoundPlayer.stateSlot] != Sound.SOUND_STOPPED) Thread.sleep(10);
		// The loop before this waits until the one-shot play has ended and been reported as
		// stopped.
		show("it ended, playOnce(0) again", sounds.playOnce(0));
		sounds.stop();
		show("stop(), then playOnce(2) of a missing tune", sounds.playOnce(2));
		sounds.dispose();
	}
}
