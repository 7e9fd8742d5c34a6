package com.selvoro.app.settings;

/**
 * Shows the lesson's progress, a text about it and the lesson's title, and clears them on reset.
 */
public interface Responder
{
	void setProgress(int value);
	void setProgressText(String text);
	void setLessonTitle(String title);
	void reset();
}
