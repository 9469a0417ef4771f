package app.json.moshi;

import com.melvinia.beacon.internal.core.model.adapter.BeaconCoreMoshiAdapters;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import app.json.JsonCodec;
import app.json.JsonParser;
import app.util.ApiHelper;
import n.j.a.a0;
import n.j.a.d0;
import n.j.a.f0;
import n.j.a.p_2;
import n.j.a.r_2;
import n.j.a.t_2;
import n.j.a.w_2;
import n.j.a.x;
import n.j.a.y;

import u.h;

/**
 * Single shared parser. Its constructor touches nothing, so creating instance before the static
 * block runs (textual order) is harmless; codecs read the static moshi built below.
 */
public final class MoshiJsonParser implements JsonParser {
    public static final MoshiJsonParser instance = new MoshiJsonParser();

    @Override
    public h.a getConverterFactory() {
        return converterFactory;
    }

    /**
     * Arrays.copyOf detaches the codec from the caller's array. For example,
     * parameterized(Map.class, String.class, String.class) yields the codec DraftStorage uses for
     * its stored map.
     */
    public <T> MoshiCodec<T> parameterized(Class<T> type, Class<?>... typeArgs) {
        return new MoshiCodec<>(type, Arrays.copyOf(typeArgs, typeArgs.length));
    }

    @Override
    public <T> MoshiCodec<T> forType(Class<T> type) {
        // No type arguments, so the adapter is looked up for the class alone.
        return new MoshiCodec<>(type);
    }

    // Registers the @ToJson/@FromJson methods of every Beacon adapter, then one more adapter factory.
    static {
        d0.a builder = new d0.a();
        for (Object adapter : BeaconCoreMoshiAdapters.INSTANCE.get()) {
            // Throwing here fails class initialization, so every later use of MoshiJsonParser
            // fails too, not just this adapter.
            if (adapter == null) {
                throw new IllegalArgumentException("adapter == null");
            }
            ArrayList<n.j.a.a.b> toJsonMethods = new ArrayList<>();
            ArrayList<n.j.a.a.b> fromJsonMethods = new ArrayList<>();
            // Stops before Object, so annotated methods declared on any superclass of the adapter
            // are registered as well.
            for (Class cls = adapter.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(f0.class)) {
                        // Lets private and package-private annotated methods be invoked
                        // reflectively.
                        method.setAccessible(true);
                        Type genericReturnType = method.getGenericReturnType();
                        Type[] genericParameterTypes = method.getGenericParameterTypes();
                        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                        n.j.a.a.b toJsonMethod = null;
                        // Writer-first form from the message below: a0 first, void return; the
                        // value type is taken from parameter 1.
                        if (genericParameterTypes.length >= 2 && genericParameterTypes[0] == a0.class && genericReturnType == Void.TYPE && n.j.a.a.c(2, genericParameterTypes)) {
                            Set parameterQualifiers = n.j.a.g0.b.g(parameterAnnotations[1]);
                            toJsonMethod = new n.j.a.b(genericParameterTypes[1], parameterQualifiers, adapter, method, genericParameterTypes.length, 2, true);
                        } else if (genericParameterTypes.length != 1 || genericReturnType == Void.TYPE) {
                            throw new IllegalArgumentException("Unexpected signature for " + method + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(" + "JsonWriter writer, T value) throws <any>;\n" + "    <any access modifier> void toJson(" + "JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>)" + " throws <any>;\n" + "    <any access modifier> R toJson(T value) throws <any>;\n" + "");
                        } else {
                            Set<Annotation> defaultAnnotations = n.j.a.g0.b.a_4;
                            Set returnQualifiers = n.j.a.g0.b.g(method.getAnnotations());
                            Set parameterQualifiers = n.j.a.g0.b.g(parameterAnnotations[0]);
                            boolean nullable = n.j.a.g0.b.e(parameterAnnotations[0]);
                            toJsonMethod = new n.j.a.c(genericParameterTypes[0], parameterQualifiers, adapter, method, genericParameterTypes.length, 1, nullable, genericParameterTypes, genericReturnType, parameterQualifiers, returnQualifiers);
                        }
                        // Checked only against methods already collected for this adapter, so two
                        // different adapters may still cover the same type.
                        n.j.a.a.b conflicting = n.j.a.a.b(toJsonMethods, toJsonMethod.a, toJsonMethod.b_4);
                        if (conflicting != null) {
                            throw new IllegalArgumentException("Conflicting @ToJson methods:\n    " + conflicting.d + "\n    " + toJsonMethod.d);
                        }
                        toJsonMethods.add(toJsonMethod);
                    }
                    // Not an else: one method may carry both annotations and is then registered on
                    // both sides.
                    if (method.isAnnotationPresent(p_2.class)) {
                        method.setAccessible(true);
                        Type genericReturnType2 = method.getGenericReturnType();
                        Set<Annotation> defaultAnnotations2 = n.j.a.g0.b.a_4;
                        Set returnQualifiers2 = n.j.a.g0.b.g(method.getAnnotations());
                        Type[] genericParameterTypes2 = method.getGenericParameterTypes();
                        Annotation[][] parameterAnnotations2 = method.getParameterAnnotations();
                        n.j.a.a.b fromJsonMethod = null;
                        // Reader-first form: w_2 first, non-void return. Here the value type comes
                        // from the return type, unlike @ToJson, which takes it from a parameter.
                        if (genericParameterTypes2.length >= 1 && genericParameterTypes2[0] == w_2.class && genericReturnType2 != Void.TYPE && n.j.a.a.c(1, genericParameterTypes2)) {
                            fromJsonMethod = new n.j.a.d(genericReturnType2, returnQualifiers2, adapter, method, genericParameterTypes2.length, 1, true);
                        } else if (genericParameterTypes2.length != 1 || genericReturnType2 == Void.TYPE) {
                            throw new IllegalArgumentException("Unexpected signature for " + method + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(" + "JsonReader jsonReader) throws <any>;\n" + "    <any access modifier> R fromJson(" + "JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>)" + " throws <any>;\n" + "    <any access modifier> R fromJson(T value) throws <any>;\n" + "");
                        } else {
                            Set parameterQualifiers2 = n.j.a.g0.b.g(parameterAnnotations2[0]);
                            boolean nullable2 = n.j.a.g0.b.e(parameterAnnotations2[0]);
                            fromJsonMethod = new n.j.a.e(genericReturnType2, returnQualifiers2, adapter, method, genericParameterTypes2.length, 1, nullable2, genericParameterTypes2, genericReturnType2, parameterQualifiers2, returnQualifiers2);
                        }
                        n.j.a.a.b conflicting2 = n.j.a.a.b(fromJsonMethods, fromJsonMethod.a, fromJsonMethod.b_4);
                        if (conflicting2 != null) {
                            throw new IllegalArgumentException("Conflicting @FromJson methods:\n    " + conflicting2.d + "\n    " + fromJsonMethod.d);
                        }
                        fromJsonMethods.add(fromJsonMethod);
                    }
                }
            }
            // An adapter with no annotated method is rejected rather than silently skipped.
            if (toJsonMethods.isEmpty() && fromJsonMethods.isEmpty()) {
                throw new IllegalArgumentException("Expected at least one @ToJson or @FromJson method on " + adapter.getClass().getName());
            }
            builder.a.add(new n.j.a.a(toJsonMethods, fromJsonMethods));
        }
        // Added after every Beacon adapter, keeping the order in which BeaconCoreMoshiAdapters
        // returned them.
        n.j.a.h0.a.b extraFactory = new n.j.a.h0.a.b();
        builder.a.add(extraFactory);
        d0 builtMoshi = new d0(builder);
        moshi = builtMoshi;
        u.g0.b.a moshiConverterFactory = new u.g0.b.a(builtMoshi, false, false, false);
        converterFactory = moshiConverterFactory;
    }

    public static final class MoshiCodec<T> implements JsonCodec<T> {
        public final r_2<T> adapter;

        /**
         * Adapter lookup happens once per codec, so each parameterized() or forType() call repeats
         * it.
         */
        public MoshiCodec(Class<T> type, Class<?>... typeArgs) {
            if ((!(typeArgs.length == 0))) {
                MoshiJsonParser moshiJsonParser = MoshiJsonParser.instance;
                this.adapter = MoshiJsonParser.moshi.b(com.squareup.moshi.Types.newParameterizedType(type, Arrays.copyOf(typeArgs, typeArgs.length)));
                return;
            }
            MoshiJsonParser moshiJsonParser2 = MoshiJsonParser.instance;
            this.adapter = MoshiJsonParser.moshi.a(type);
        }

        /**
         * Reads a single value and, unlike fromJson(String), does not check for trailing content.
         */
        public T fromJson(s.h source) throws IOException {
            return this.adapter.a(new x(source));
        }

        public T fromJson(String json) {
            try {
                r_2<T> jsonAdapter = this.adapter;
                s.e buffer = new s.e();
                buffer.z0(json);
                x reader = new x(buffer);
                T result = jsonAdapter.a(reader);
                // When jsonAdapter.b() is false, text left after the first value, as in "{} {}",
                // throws t_2 instead of being ignored.
                if (!jsonAdapter.b() && reader.U() != w_2.b.END_DOCUMENT) {
                    throw new t_2("JSON document was not fully consumed.");
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public String toJson(T obj) {
            r_2<T> jsonAdapter = this.adapter;
            s.e buffer = new s.e();
            try {
                // An IOException from this write is not expected and surfaces as AssertionError,
                // keeping toJson free of checked exceptions.
                jsonAdapter.d(new y(buffer), obj);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return buffer.l0();
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    public static final h.a converterFactory;
    public static final d0 moshi;
}
