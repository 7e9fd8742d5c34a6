package com.selvoro.app.settings;

/**
 * Receives the card to show, its word and hint, and a reset request.
 */
public interface Responder
{
	void showCard(int cardNumber);
	void setWord(String word);
	void setHint(String hint);
	void reset();
}
