/*
 * Tests SoundPlayer through its public fields: currentIndex, and the states array read at
 * stateSlot and volumeSlot. States are expected to follow the Sound's reported events. Each test
 * gets a new player, which tearDown disposes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;
import org.junit.After;
import org.junit.Test;

public class SoundPlayerTest {

	private final SoundPlayer player = new SoundPlayer( new String[] { "intro", "/level" } );

	@After
	public void tearDown() {
		player.dispose();
	}

	private int state() {
		return player.states[SoundPlayer.stateSlot];
	}

	// polls, with a bound, until a tune played once has ended
	private void awaitStopped() throws InterruptedException {
		// 300 polls of 10 ms cap the wait at about three seconds, so a play that never ends fails
		// the assertion instead of hanging.
		for (int i = 0; i < 300 && state() != Sound.SOUND_STOPPED; i++) Thread.sleep(10);
		assertEquals(Sound.SOUND_STOPPED, state());
	}

	@Test
	public void playOnceFindsEachNameOnTheClasspath() {
		assertTrue(player.playOnce(1));
		assertEquals(1, player.currentIndex);
		assertEquals(100, player.states[SoundPlayer.volumeSlot]);
		player.stop();
		assertTrue(player.playOnce(0));
		assertEquals(0, player.currentIndex);
		assertEquals(Sound.SOUND_PLAYING, state());
	}

	@Test
	public void playLoopedPlaysOnAndRefusesAnotherPlay() throws InterruptedException {
		assertTrue(player.playLooped(0));
		// Waits past the point where a single play would have ended, yet the looped play must
		// still report playing.
		Thread.sleep(300);	// past the end of one play
		assertEquals(Sound.SOUND_PLAYING, state());
		assertFalse(player.playOnce(1));
		assertFalse(player.playLooped(0));
		assertEquals(0, player.currentIndex);
	}

	@Test
	public void stopAndDisposeEndThePlay() {
		assertTrue(player.playLooped(0));
		player.stop();
		// Both stop and dispose are expected to reset the state and free the player for another
		// play.
		assertEquals(Sound.SOUND_UNINITIALIZED, state());
		assertTrue(player.playLooped(1));
		player.dispose();
		assertEquals(Sound.SOUND_UNINITIALIZED, state());
		assertTrue(player.playOnce(1));
	}

	@Test
	public void endedPlayIsStoppedAndItsSoundReusedForTheSameTune() throws InterruptedException {
		assertTrue(player.playOnce(0));
		awaitStopped();
		// The volume slot then shows whether the same tune reuses its Sound (stays 50) or gets a
		// new one.
		player.states[SoundPlayer.volumeSlot] = 50;	// a new Sound sets it back to 100
		assertTrue(player.playOnce(0));
		assertEquals(50, player.states[SoundPlayer.volumeSlot]);
		awaitStopped();
		assertTrue(player.playOnce(1));
		assertEquals(100, player.states[SoundPlayer.volumeSlot]);
	}

	@Test
	public void missingTuneBadIndexAndNoNamesAreRefused() {
		SoundPlayer missing = new SoundPlayer( new String[] { "missing" } );
		// A name with no resource, an index past the array and an empty name list are all refused,
		// leaving currentIndex at -1.
		assertFalse(missing.playOnce(0));
		assertEquals(-1, missing.currentIndex);
		assertFalse(player.playOnce(2));
		assertFalse(new SoundPlayer().playOnce(0));
		assertEquals(-1, player.currentIndex);
	}
}
