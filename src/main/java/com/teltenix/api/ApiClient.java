/*
 * Sends requests to the server as socket.io events over the socket held by SocketService and
 * uploads files over HTTP, posting results to a ResponseListener through a main-thread Handler.
 * emitOnce serialises the request with a shared Gson instance, checks network and service state,
 * registers a one-time handler for the same event name and then emits. The reply's success flag
 * chooses between an error message, built from the codes in ErrorCode, and a ResponseModel parsed
 * into the caller's type. uploadFile runs a multipart POST on a new thread and parses the body
 * into a ResponseModel of FileUploadResponse.
 */
package com.teltenix.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.teltenix.ToolowApp;
import com.teltenix.api.models.request.DictionaryRequest;
import com.teltenix.api.models.request.RequestModel;
import com.teltenix.api.models.response.FileUploadResponse;
import com.teltenix.api.models.response.ResponseModel;
import com.teltenix.constant.Constants;
import com.teltenix.service.SocketService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private static final String TAG = "ApiClient";

    /**
     * Created eagerly; the private constructor keeps other instances from being made.
     */
    public static ApiClient instance = new ApiClient();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * DictionaryRequest gets its own serializer, and the four primitive number types go through
     * the adapter below, so a reply with "price": "" reads as 0 instead of failing to parse.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(DictionaryRequest.class, DictionaryRequest.serializer)
            .registerTypeAdapter(int.class, new EmptyStringToNumberTypeAdapter(int.class))
            .registerTypeAdapter(long.class, new EmptyStringToNumberTypeAdapter(long.class))
            .registerTypeAdapter(float.class, new EmptyStringToNumberTypeAdapter(float.class))
            .registerTypeAdapter(double.class, new EmptyStringToNumberTypeAdapter(double.class))
            .create();

    /**
     * Accepts a JSON number or a string. "" reads as 0, null reads as null, and text that is not a
     * number raises JsonSyntaxException. The value is given in the field's own type.
     */
    private static class EmptyStringToNumberTypeAdapter extends TypeAdapter<Number> {
        /**
         * Primitive class the adapter was registered for; read converts the parsed number to it.
         */
        private final Class<?> type;

        EmptyStringToNumberTypeAdapter(Class<?> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter jsonWriter, Number number) throws IOException {
            if (number == null) {
                jsonWriter.nullValue();
                return;
            }
            // Numbers are written unchanged; the adapter only alters reading.
            jsonWriter.value(number);
        }

        @Override
        public Number read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }

            try {
                // nextString also accepts a JSON number token and returns its text, so 5 and "5"
                // take the same path.
                String value = jsonReader.nextString();
                if ("".equals(value)) {
                    return 0;
                }
                // The text decides the parsed type, e.g. "12" gives Integer, "1.5" gives Float,
                // "0x1F" gives 31. It is then converted to the field's type; a double is read from
                // the text again, as a Float would drop its digits.
                Number number = NumberUtils.createNumber(value);
                // For example "7.9" read into an int field gives 7, because intValue truncates.
                if (type == int.class) return number.intValue();
                if (type == long.class) return number.longValue();
                if (type == float.class) return number.floatValue();
                return number instanceof Float ? Double.valueOf(value) : number.doubleValue();
            } catch (NumberFormatException e) {
                // Wrapping makes a bad number surface as a JSON syntax error from Gson rather than
                // a bare NumberFormatException.
                throw new JsonSyntaxException(e);
            }
        }
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * errorMessage is null on success with responseModel set; on failure responseModel is null.
     */
    public interface ResponseListener<T> {
        void onCompleted(@Nullable String errorMessage, ResponseModel<T> responseModel);
    };

    private ApiClient() {}

    /**
     * A network that is connected but cannot reach the internet still counts as available.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Looks for "code" at the top level, or as a direct key of an object one level down, and
     * returns the first match in key order. For example {"error":{"code":"EXP_005"}} yields
     * "EXP_005". A null object gives null, and no match gives UNKNOWN_ERROR_CODE.
     */
    private String getErrorCode(JSONObject json) {
        if(json == null) return null;
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if(key.equals("code")) {
                return json.optString(key);
            }else {
                JSONObject tempJson = json.optJSONObject(key);
                if(tempJson != null && tempJson.has("code")) {
                    return tempJson.optString("code");
                }
            }
        }
        return ErrorCode.UNKNOWN_ERROR_CODE;
    }

    /**
     * Same search as getErrorCode, but a level counts only when its "code" equals errorCode, and
     * its "message" is taken; optString gives an empty string if that level has no message.
     */
    private String getErrorMessage(JSONObject json, @NonNull String errorCode) {
        if(json == null) return null;
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            if(key.equals("code") && errorCode.equals(json.optString(key))) {
                return json.optString("message");
            }else {
                JSONObject tempJson = json.optJSONObject(key);
                if(tempJson != null && tempJson.has("code") && errorCode.equals(tempJson.optString("code"))) {
                    return tempJson.optString("message");
                }
            }
        }
        return ErrorCode.UNKNOWN_ERROR_MESSAGE;
    }

    public void emit(@NonNull String eventName, @NonNull RequestModel requestModel) {
        emitOnce(eventName, requestModel, null, null);
    }

    /**
     * typeOfResponse is the type argument of ResponseModel, not the full type. With a null
     * listener or type, as emit passes, the event is still sent and the reply is ignored.
     */
    public <T>void emitOnce(@NonNull String eventName, @NonNull RequestModel requestModel, @Nullable Type typeOfResponse,
                            @Nullable ResponseListener<T> listener) {

        // Network loss is reported before any serialisation or service work is done.
        if(!isNetworkAvailable(ToolowApp.getInstance())) {
            if(listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted("No internet connection", null);
                    }
                });
            }
            return;
        }

        // The Gson output is parsed again into a JSONObject so that the socket receives an
        // org.json object.
        String params = gson.toJson(requestModel);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
            if(listener != null)
                listener.onCompleted("Failed to prepare request params", null);
            return;
        }

        // getSocketService returns null until the service is bound (and binds it then), so the
        // request is reported as failed meanwhile.
        SocketService socketService = ToolowApp.getInstance().getSocketService();
        if(socketService == null) {
            if(listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted("Server connection failed", null);
                    }
                });
            }
            return;
        }
        Socket socket = socketService.getSocket();
        // connect starts the connection without waiting for it; the handler and the emit below run
        // straight afterwards.
        if(!socket.connected()) {
            socket.connect();
        }

        // Payloads may carry passwords or tokens, so only the event name is logged
        Log.d(TAG, "Requesting " + eventName);
        // Replies are matched only by event name, so every pending listener for that name receives
        // the next reply with that name. once() drops the listener after that reply. It is added
        // before the request goes out, so a reply that comes back at once is not missed.
        socket.once(eventName, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject responseJson = (JSONObject) args[0];
                        if(responseJson == null) {
                            if(listener != null)
                                listener.onCompleted("Unknown response format", null);
                            return;
                        }

                        Log.d(TAG, "Response " + eventName);

                        // A missing "success" key reads as false, so such a reply takes the error
                        // path.
                        boolean success = responseJson.optBoolean("success");
                        if(!success) {
                            if(listener != null) {

                                final JSONObject mainJson = responseJson.optJSONObject("data");
                                String errorCode = getErrorCode(mainJson);

                                String errorMessage = null;
                                // Only EXP_001 takes its text from the reply. For any other code
                                // errorMessage stays null and the table in ErrorCode supplies it,
                                // e.g. EXP_005 gives "Password incorrect", while a missing "data"
                                // object gives a null code and so "Unknown Error".
                                if(ErrorCode.HAS_ERROR_MESSAGE.equals(errorCode)) {
                                    errorMessage = getErrorMessage(mainJson, errorCode);
                                }

                                if(errorMessage == null) {
                                    errorMessage = ErrorCode.getMessage(errorCode);
                                }

                                listener.onCompleted(errorMessage, null);
                            }
                        }else {
                            // Without a listener or a type, a successful reply is dropped
                            // unparsed.
                            if(listener != null && typeOfResponse != null) {
                                // Builds ResponseModel<typeOfResponse>, e.g.
                                // ResponseModel<FileUploadResponse>, so the nested data is parsed
                                // into the caller's type.
                                Type type = TypeToken.getParameterized(ResponseModel.class, typeOfResponse).getType();
                                ResponseModel model= null;
                                try {
                                    // Parsing goes through the string form of the reply, so the
                                    // number adapters registered above apply.
                                    model = gson.fromJson(responseJson.toString(), type);
                                }catch (Exception e) {
                                    Log.e(TAG, "failed to parse " + typeOfResponse.toString() + ", " + e.getMessage());
                                }
                                if(model != null) {
                                    listener.onCompleted(null, model);
                                }else {
                                    listener.onCompleted("Cannot resolve response data", null);
                                }
                            }
                        }
                    }
                });
            }
        });
        socket.emit(eventName, jsonObject);
    }

    public void uploadFile(@NonNull final File file, @Nullable final ResponseListener<FileUploadResponse> responseListener) {
        if(!isNetworkAvailable(ToolowApp.getInstance())) {
            if(responseListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onCompleted("No internet connection", null);
                    }
                });
            }
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new OkHttpClient is built for each upload.
                    OkHttpClient client = new OkHttpClient();

                    RequestBody formBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("default_file", file.getName(),
                                    RequestBody.create(MediaType.parse("image/png"), file))
                            .build();

                    Request request = new Request.Builder()
                            .url(Constants.getFileUploadServerUrl())
                            .post(formBody)
                            .build();

                    // execute blocks until the server answers, which is why the whole upload runs
                    // on its own thread.
                    Response response = client.newCall(request).execute();

                    if (!response.isSuccessful()) {
                        // The unsuccessful response is closed here; on success, body().string()
                        // reads and closes the body.
                        response.close();
                        if(responseListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseListener.onCompleted("Failed to upload photo", null);
                                }
                            });
                        }
                    }else {
                        String responseJSON = response.body().string();
                        Type responseType = TypeToken.getParameterized(ResponseModel.class, FileUploadResponse.class).getType();
                        // A body that is not valid JSON throws here and is reported through the
                        // catch below.
                        final ResponseModel<FileUploadResponse> responseModel = gson.fromJson(responseJSON, responseType);

                        if(responseListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    responseListener.onCompleted(null, responseModel);
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    // Any exception, from the network or from parsing, ends as "Server connection
                    // failed".
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(responseListener != null) {
                                responseListener.onCompleted("Server connection failed", null);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
