package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import collection.LookupMap;

import engine.LoadEngine;
import kotlin.jvm.functions.Function0;
import lazy.LazyValue;
import options.RequestSettings;
import reminder.ReminderScheduler;
import storage.BytePool;

import java.util.List;

public final class GlideContext extends ContextWrapper {
  public static final GenericTransitionOptions DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions();
  public RequestSettings defaultRequestOptions;
  public final BytePool arrayPool;
  public final ReminderScheduler imageViewTargetFactory;
  public final ReminderScheduler defaultRequestOptionsFactory;
  public final List defaultRequestListeners;
  public final LookupMap defaultTransitionOptions;
  public final LoadEngine engine;
  public final androidx.biometric.LambdaCallback experiments;
  public final int logLevel;
  public final LazyValue registry;

  public GlideContext(Context context,
             BytePool arrayPool,
             Function0 registryFactory,
             ReminderScheduler imageViewTargetFactory,
             ReminderScheduler defaultRequestOptionsFactory,
             LookupMap defaultTransitionOptions,
             List defaultRequestListeners,
             LoadEngine engine,
             androidx.biometric.LambdaCallback experiments) {

    // Wraps the application context, not the context passed in, so that shorter-lived context is
    // never held here.
    super(context.getApplicationContext());
    this.arrayPool = arrayPool;
    this.imageViewTargetFactory = imageViewTargetFactory;
    this.defaultRequestOptionsFactory = defaultRequestOptionsFactory;
    this.defaultRequestListeners = defaultRequestListeners;
    this.defaultTransitionOptions = defaultTransitionOptions;
    this.engine = engine;
    this.experiments = experiments;
    this.logLevel = Log.INFO;
    // The registry factory is not run here; registry holds it until getRegistry() first reads the value.
    this.registry = new LazyValue(registryFactory);
  }

  public final Registry getRegistry() {
    return (Registry) registry.get();
  }
}
