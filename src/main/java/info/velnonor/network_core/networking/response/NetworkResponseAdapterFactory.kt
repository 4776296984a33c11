/*
 * Retrofit asks this factory about every service method's return type. It accepts only
 * Call<NetworkResponse<S, E>>. It takes S as the type Retrofit decodes on success and E as the
 * error body type, builds a converter for E, and hands both to NetworkResponseAdapter.
 */
package info.velnonor.network_core.networking.response

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit)
    : CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory for other return types.
        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        // A raw Call or NetworkResponse fails here with IllegalStateException rather than being
        // skipped.
        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<NetworkResponse<Foo>> or Call<NetworkResponse<out Foo>>"
        }

        val responseType = getParameterUpperBound(0, returnType)
        if (NetworkResponse::class.java != getRawType(responseType)) {
            return null
        }

        check(responseType is ParameterizedType) {
            "Response must be parametrized as NetworkResponse<Foo> or NetworkResponse<out Foo>"
        }

        // Upper bounds resolve wildcards. For example, NetworkResponse<out User, ApiErr> gives
        // User and ApiErr.
        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)

        // Passing null as the factory to skip searches the converter factories from the start.
        // Retrofit throws if none can convert E.
        val errorBodyConverter = retrofit.nextResponseBodyConverter<Any>(
            null, errorBodyType, annotations,
        )

        return NetworkResponseAdapter<Any, Any>(
            successType = successBodyType, errorBodyConverter = errorBodyConverter
        )
    }
}
