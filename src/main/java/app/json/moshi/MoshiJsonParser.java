/*
 * Builds one shared Moshi instance at class load from the core adapter list plus Kotlin
 * reflection, and exposes it both as a Retrofit converter factory and as typed codecs. Each
 * MoshiCodec looks up its JsonAdapter once, when constructed, and reuses it for every read and
 * write. Parse failures in fromJson(String) leave as the original exception, while write failures
 * into the in-memory buffer become AssertionError.
 */
package app.json.moshi;

import com.melvinia.beacon.internal.core.model.adapter.BeaconCoreMoshiAdapters;

import java.io.IOException;
import java.util.Arrays;

import app.json.JsonCodec;
import app.json.JsonParser;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class MoshiJsonParser implements JsonParser {
    /**
     * Initialised before the static block, so construction must not read moshi, which is still
     * null at that point.
     */
    public static final MoshiJsonParser instance = new MoshiJsonParser();

    @Override
    public Converter.Factory getConverterFactory() {
        return converterFactory;
    }

    public <T> MoshiCodec<T> parameterized(Class<T> type, Class<?>... typeArgs) {
        // For example, parameterized(Map.class, String.class, String.class) yields a codec for
        // Map<String, String>.
        return new MoshiCodec<>(type, Arrays.copyOf(typeArgs, typeArgs.length));
    }

    @Override
    public <T> MoshiCodec<T> forType(Class<T> type) {
        return new MoshiCodec<>(type);
    }

    // Registers the @ToJson/@FromJson methods of every Beacon adapter, then one more adapter factory.
    static {
        Moshi.Builder builder = new Moshi.Builder();
        for (Object adapter : BeaconCoreMoshiAdapters.INSTANCE.get()) {
            if (adapter == null) {
                // Throwing here fails class initialisation with ExceptionInInitializerError, and
                // every later use of the class then fails too.
                throw new IllegalArgumentException("adapter == null");
            }
            // Moshi.Builder.add(Object) registers every @ToJson/@FromJson method of the adapter, those
            // of its superclasses too, and rejects conflicting or empty adapters.
            builder.add(adapter);
        }
        KotlinJsonAdapterFactory extraFactory = new KotlinJsonAdapterFactory();
        // Moshi tries factories in the order they were added, so this reflective Kotlin factory
        // handles only types that none of the adapters above claim.
        builder.add(extraFactory);
        Moshi builtMoshi = builder.build();
        moshi = builtMoshi;
        // Retrofit bodies go through the same Moshi, so they see the same adapters as the codecs.
        MoshiConverterFactory moshiConverterFactory = MoshiConverterFactory.create(builtMoshi);
        converterFactory = moshiConverterFactory;
    }

    public static final class MoshiCodec<T> implements JsonCodec<T> {
        public final JsonAdapter<T> adapter;

        public MoshiCodec(Class<T> type, Class<?>... typeArgs) {
            // With type arguments the adapter is looked up for a ParameterizedType; without them,
            // for the raw class.
            if ((!(typeArgs.length == 0))) {
                this.adapter = MoshiJsonParser.moshi.adapter(Types.newParameterizedType(type, Arrays.copyOf(typeArgs, typeArgs.length)));
                return;
            }
            this.adapter = MoshiJsonParser.moshi.adapter(type);
        }

        public T fromJson(BufferedSource source) throws IOException {
            return this.adapter.fromJson(JsonReader.of(source));
        }

        public T fromJson(String json) {
            try {
                JsonAdapter<T> jsonAdapter = this.adapter;
                // Unless the adapter is lenient, text left after the first value, as in "{} {}",
                // throws instead of being ignored.
                return jsonAdapter.fromJson(json);
            } catch (Throwable thrown) {
                // Rethrows the original exception unchanged, such as IOException or
                // JsonDataException, although this method declares none.
                throw sneakyThrow(thrown);
            }
        }

        public String toJson(T obj) {
            JsonAdapter<T> jsonAdapter = this.adapter;
            Buffer buffer = new Buffer();
            try {
                jsonAdapter.toJson(JsonWriter.of(buffer), obj);
            } catch (IOException e) {
                // Writing to an in-memory Buffer is not expected to raise IOException, so one is
                // treated as impossible.
                throw new AssertionError(e);
            }
            // Reading drains the buffer, which is local to this call, so each call returns the
            // whole document exactly once.
            return buffer.readUtf8();
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            throw (E) thrown;
        }
    }

    public static final Converter.Factory converterFactory;
    public static final Moshi moshi;
}
