// Stand-in for the phone's Nokia UI sound API: told of each Sound's playing / stopped events.
package com.nokia.mid.sound;

public interface SoundListener {
	void soundStateChanged(Sound sound, int event);
}
