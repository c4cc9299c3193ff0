/*
 * Declares the backend calls as Retrofit methods on paths relative to the base URL that
 * RetrofitClient sets up. Each method returns an unstarted Call whose answer Gson parses into a
 * raw JsonObject, so callers read fields by key. Screens build the request object themselves, as
 * UserWalletActivity and ChartDraw do, and run it with enqueue, so the callback arrives later.
 */
package com.elrevex.onlineresults.retrofit;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's endpoints. Every call is a POST of a JSON body that carries app_key, env_type and
 * unique_token; the support paths are the ones SupportApi names.
 */
public interface ApiService {

    /**
     * ChartDraw reads the games from the "result" array of this answer.
     */
    @POST("dashboard")
    Call<JsonObject> getdashboardData(@Body JsonObject body);

    @POST("add_user_number")
    Call<JsonObject> AddusernumberAPI(@Body JsonObject body);

    /**
     * UserWalletActivity expects "status" and a "payment_details" array whose first entry holds
     * the saved numbers.
     */
    @POST("check_user_number")
    Call<JsonObject> CheckuserUpinumberAPI(@Body JsonObject body);

    @POST("refresh_amount")
    Call<JsonObject> refreshAmtApi(@Body JsonObject body);

    @POST("update_fcm")
    Call<JsonObject> updatefcm(@Body JsonObject body);

    @POST("notification_setting")
    Call<JsonObject> notificationsetting(@Body JsonObject body);

    @POST("galidesawar_games")
    Call<JsonObject> starlinegamedata(@Body JsonObject body);

    @POST("support/live_chat")
    Call<JsonObject> openLiveChat(@Body JsonObject body);

    @POST("support/tickets")
    Call<JsonObject> getSupportTickets(@Body JsonObject body);

    @POST("support/create")
    Call<JsonObject> createSupportTicket(@Body JsonObject body);

    @POST("support/messages")
    Call<JsonObject> getSupportMessages(@Body JsonObject body);

    @POST("support/send")
    Call<JsonObject> sendSupportMessage(@Body JsonObject body);

    @POST("support/heartbeat")
    Call<JsonObject> heartbeat(@Body JsonObject body);

    @POST("support/presence")
    Call<JsonObject> getSupportPresence(@Body JsonObject body);

    @Multipart
    @POST("support/upload")
    Call<JsonObject> uploadSupportImage(@Part("app_key") RequestBody appKey,
                                        @Part("env_type") RequestBody envType,
                                        @Part("unique_token") RequestBody uniqueToken,
                                        @Part("ticket_id") RequestBody ticketId,
                                        @Part("message_type") RequestBody messageType,
                                        @Part MultipartBody.Part file);
}
