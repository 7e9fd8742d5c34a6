package com.selvoro.k.api;

/**
 * Implementation is chosen via ServiceLocator.setApiClass and shared as one instance.
 */
public interface ApiService {

    void start();

    void selectExercise(int id);

    void search(String query);

    MapCallback getStats();

    DictionaryCallback getWords();

    PairCallback getCards();

    ListCallback getTests();

    ListCallback getLessons();

    RecordCallback getSync();

    ResultCallback[] getListeners();
}
