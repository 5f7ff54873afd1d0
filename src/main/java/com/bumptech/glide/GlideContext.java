/*
 * Context handed through image loading that bundles the shared loading pieces: array pool, target
 * factory, default options factory, listeners, per-class transition options, engine and
 * experiments. It wraps the application context and builds the Registry lazily on the first
 * getRegistry call.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.Engine;
import kotlin.jvm.functions.Function0;
import com.bumptech.glide.util.GlideSuppliers;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTargetFactory;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class GlideContext extends ContextWrapper {
  /**
   * One instance shared by every GlideContext.
   */
  public static final GenericTransitionOptions DEFAULT_TRANSITION_OPTIONS = new GenericTransitionOptions();
  /**
   * Not final and not set by the constructor, so it stays null until assigned from outside.
   */
  public RequestOptions defaultRequestOptions;
  public final ArrayPool arrayPool;
  public final ImageViewTargetFactory imageViewTargetFactory;
  public final Glide.RequestOptionsFactory defaultRequestOptionsFactory;
  public final List defaultRequestListeners;
  public final ArrayMap defaultTransitionOptions;
  public final Engine engine;
  public final androidx.biometric.LambdaCallback experiments;
  public final int logLevel;
  public final GlideSuppliers.GlideSupplier registry;

  /**
   * All references are stored as given; only the context is replaced by its application context.
   */
  public GlideContext(Context context,
             ArrayPool arrayPool,
             Function0 registryFactory,
             ImageViewTargetFactory imageViewTargetFactory,
             Glide.RequestOptionsFactory defaultRequestOptionsFactory,
             ArrayMap defaultTransitionOptions,
             List defaultRequestListeners,
             Engine engine,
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
    // Fixed at Log.INFO for every instance; nothing passed in changes it.
    this.logLevel = Log.INFO;
    // The registry factory is not run here; registry holds it until getRegistry() first reads the value.
    this.registry = GlideSuppliers.memorize(registryFactory);
  }

  public final Registry getRegistry() {
    // The factory's value must be a Registry or this cast fails; every call after the first
    // returns that same value.
    return (Registry) registry.get();
  }
}
