/*
 * Deferred lookup of a StringResolver: nothing happens until invoke, and each invoke passes its
 * Kotlin class, with two null arguments, into a call chain reached from the held component's
 * getKoin().
 */
package app.home.actions;

import app.attachment.StringResolver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class KoinLazyInjectorD extends Lambda implements Function0 {

  public final KoinComponent component;

  public KoinLazyInjectorD(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
    super(0);
    this.component = koinComponent;
  }

  @Override
  public final Object invoke() {
    KoinComponent koinComponent = this.component;
    // Reflection.getOrCreateKotlinClass turns the Java class into the KClass form that the chain
    // takes.
    return koinComponent.getKoin().a.a().a(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
  }
}
