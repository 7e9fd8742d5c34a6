/*
 * Declares startup, exercise selection and messaging, plus one callback getter per exercise kind,
 * with both select getters sharing ListCallback.
 */
package com.selvoro.k.api;

public interface ApiService {

    void start();

    void selectExercise(int id);

    void showMessage(String message);

    MapCallback getDefinition();

    DictionaryCallback getMosaic();

    PairCallback getRecall();

    ListCallback getSelectTranslation();

    ListCallback getSelectWord();

    RecordCallback getWriting();

    ResultCallback[] getListeners();
}
