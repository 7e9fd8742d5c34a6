/*
 * Downloads a pronunciation recording for an English word in two lookups. findAudioUrl fetches the
 * dictionary page for the word and scans it line by line for an audio page path, then fetches that
 * page and takes the first http URL ending in wav. fetchAudio then reads the recording at that URL
 * fully into memory. isSupported applies the same single-language rule that fetchAudio enforces.
 */
package com.selvoro.audio;

import com.selvoro.error.MessageException;
import com.selvoro.learning.Language;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebSoundFetcher
{
	
	/**
	 * Matches case-insensitively anywhere in a line, and the greedy .* runs to the last "wav" on
	 * that line; the match is appended to the base address.
	 */
	private static final Pattern audioPagePattern = Pattern.compile("/cgi-bin/audio\\.pl?.*wav", Pattern.CASE_INSENSITIVE);
	private static final Pattern wavUrlPattern = Pattern.compile("http://.*wav");
	
	/**
	 * Returns null when either lookup finds no match; any other language throws MessageException
	 * before any network access.
	 */
	public final byte[] fetchAudio(Language language, String word) throws MessageException, IOException
	{
		if (Language.ENGLISH.equals(language))
		{
			String url;
			if ( (url = findAudioUrl(word)) != null)
			{
				BufferedInputStream in = null;
				ByteArrayOutputStream out = null;
				try
				{
					HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
					in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
					out = new ByteArrayOutputStream();
					int singleByte;
					// Copies one byte at a time until read returns -1, with the 8 KiB buffer
					// standing between these reads and the connection.
					do
					{
						if ((singleByte = in.read()) != -1)
						{
							out.write(singleByte);
						}
					}
					while (singleByte != -1);
					return out.toByteArray();
				}
				finally
				{
					try
					{
						if (out != null)
						{
							out.close();
						}
						if (in != null)
						{
							in.close();
						}
					}
					catch (Exception some)
					{
						throw new AssertionError(some);
					}
				}
			}
			else
			{
				return null;
			}
		}
		else
		{
			throw new MessageException("sound fetching for " + language + " is not supported yet");
		}
	}
	
	private static String findAudioUrl(String word) throws IOException
	{
		BufferedReader in = null;
		try
		{
			// The base address comes from the selvoro.sounds system property or the built-in
			// default. URLEncoder turns spaces into +, which is rewritten to %20 for use in a
			// path, so "ice cream" becomes "ice%20cream".
			URL url = new URL(System.getProperty("selvoro.sounds", "http://www.merriam-webster.com") + "/dictionary/" + URLEncoder.encode(word, "UTF-8").replace("+", "%20"));
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()), 8 * 1024);
			String line = null;
			String audioPageUrl = null;
			Matcher matcher = audioPagePattern.matcher("");
			while ( (line = in.readLine()) != null)
			{
				matcher.reset(line);
				if (matcher.find())
				{
					audioPageUrl = System.getProperty("selvoro.sounds", "http://www.merriam-webster.com") + matcher.group();
					break;
				}
			}
			// Closing and nulling the first reader lets the same variable and the finally block
			// serve the second page.
			in.close();
			in = null;
			if (audioPageUrl != null)
			{
				url = new URL(audioPageUrl);
				urlConnection = (HttpURLConnection) url.openConnection();
				in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()), 8 * 1024);
				line = null;
				String wavUrl = null;
				matcher = wavUrlPattern.matcher("");
				while ( (line = in.readLine()) != null)
				{
					matcher.reset(line);
					if (matcher.find())
					{
						wavUrl = matcher.group();
						break;
					}
				}
				return wavUrl;
			}
			else
			{
				return null;
			}
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException ex)
				{
					throw new AssertionError(ex);
				}
			}
		}
	}
	
	public static boolean isSupported(Language language)
	{
		return Language.ENGLISH.equals(language);
	}
	
}
