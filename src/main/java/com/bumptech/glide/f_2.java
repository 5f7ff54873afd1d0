package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import collection.LookupMap;

import engine.LoadEngine;
import kotlin.jvm.functions.Function0;
import lazy.LazyValue;
import options.RequestSettings;
import reminder.ReminderScheduler;
import storage.BytePool;

import java.util.List;

public final class f_2 extends ContextWrapper {
  public static final a_2 k = new a_2();
  public RequestSettings j;
  public final BytePool a;
  public final ReminderScheduler c;
  public final ReminderScheduler d;
  public final List e;
  public final LookupMap f;
  public final LoadEngine g;
  public final androidx.biometric.a_2 h;
  public final int i;
  public final LazyValue b;

  public f_2(Context context,
             BytePool engine,
             Function0 registryFactory,
             ReminderScheduler sourceExecutor,
             ReminderScheduler diskCacheExecutor,
             LookupMap memoryCache,
             List registryFactories,
             LoadEngine bitmapPool,
             androidx.biometric.a_2 requestOptionsFactory) {

    // Wraps the application context, not the context passed in, so that shorter-lived context is
    // never held here.
    super(context.getApplicationContext());
    this.a = engine;
    this.c = sourceExecutor;
    this.d = diskCacheExecutor;
    this.e = registryFactories;
    this.f = memoryCache;
    this.g = bitmapPool;
    this.h = requestOptionsFactory;
    this.i = 4;
    // The registry factory is not run here; b holds it until a() first reads the value.
    this.b = new LazyValue(registryFactory);
  }

  public final j_2 a() {
    return (j_2) b.get();
  }
}
