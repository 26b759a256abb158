package ir.mimelin.android.service;

import app.datamanager.DataManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * The push-message service the DI container fills; it holds the injected data manager and Gson.
 */
public class AppFirebaseMessagingService extends FirebaseMessagingService {
  @Inject
  public DataManager dataManager;

  @Inject
  public Gson gson;
}
