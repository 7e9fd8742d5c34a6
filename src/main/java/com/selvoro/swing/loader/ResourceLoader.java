package com.selvoro.swing.loader;

import com.selvoro.audio.WebSoundFetcher;
import com.selvoro.error.MessageException;
import com.selvoro.learning.Language;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

/**
 * Given a {@link Language} and an array of names, fetches the audio data of each name 
 *   and returns a map from the name to its data as a byte[].
 *
 */
public final class ResourceLoader extends SwingWorker {

	private Language language;
	private String[] names;
	  
	public ResourceLoader(Language language, String[] names) {
		this.language = language;
		this.names = names;
	}
	  
	@Override
	protected final Object doInBackground() throws MessageException, IOException {
		final Map<String, byte[]> sounds = new HashMap<String, byte[]>();
		final WebSoundFetcher fetcher = new WebSoundFetcher();
		// The percentage below divides by this count; an empty name array never enters the loop,
		// so it never divides by zero.
		final int max = names.length;
		int processed = 0;
		
		for (String name : names) {

			if (isCancelled()) {
				break; // we're out of here
			}

			byte[] data = fetcher.fetchAudio(language, name);
			// A name whose fetch returns null is left out of the map, so callers must treat a
			// missing key as no audio.
			if (data != null) {
				sounds.put(name, data);
			}

			processed++;
			// Integer percentage: with 3 names it reports 33, 66 and then 100 on the last one.
			setProgress(100 * processed / max);
		}
		
		return sounds;
	}
}
