/*
 * Builds Retrofit 1 clients for the event server and declares every call they can make.
 * getServices reads the base address, appends the API family and gives the adapter a Gson
 * converter, so each JSON response becomes the payload class a method returns and each @Body
 * object is written as JSON. The action methods post form fields instead. Every method returns its
 * payload directly, so the request runs on the calling thread and has to be made from a worker
 * thread, because Android rejects network access on the UI thread.
 */
package com.obmebex.app.api;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AddScorePayload;
import com.obmebex.app.api.payloads.AskQuestionPayload;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.BussinessCategoryListPayload;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EditUserPayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.ExhibitorListPayload;
import com.obmebex.app.api.payloads.ExhibitorPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;
import com.obmebex.app.api.payloads.GetCoupomPayload;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.GetSurveyListPayload;
import com.obmebex.app.api.payloads.HistoryMessageListPayload;
import com.obmebex.app.api.payloads.InvitationActionPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.PersonListPayload;
import com.obmebex.app.api.payloads.PositionsPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.RestrictedAccessCheckPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.ResultWithMessagePayload;
import com.obmebex.app.api.payloads.ScorePayload;
import com.obmebex.app.api.payloads.SearchResultPayload;
import com.obmebex.app.api.payloads.SessionListPayload;
import com.obmebex.app.api.payloads.SimpleResponsePayload;
import com.obmebex.app.api.payloads.SpeakerPayload;
import com.obmebex.app.api.payloads.SpeakersListPayload;
import com.obmebex.app.api.payloads.SponsorListPayload;
import com.obmebex.app.api.payloads.SummaryListPayload;
import com.obmebex.app.api.payloads.SummaryPayload;
import com.obmebex.app.api.payloads.TalksPayload;
import com.obmebex.app.api.payloads.UserSendMessagePayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.api.payloads.UserWrapperPayload;

import org.json.JSONArray;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The event server's API. getServices(false) reaches the event's REST API under "api/",
 * getServices(true) the action API under "action/", where each call names its action in the
 * path. The server's address is the string resource api_url. Calls that need a signed-in user
 * carry its token in the Authorization header.
 */
public class SinnapseApi {

    /**
     * Creates a fresh adapter and proxy on every call, so nothing is cached between requests. The
     * flag only picks the path segment appended to api_url.
     */
    public static Services getServices(boolean actions) {
        // Relies on the static context set in ObmebexApplication.onCreate, so this cannot run
        // before the application has been created.
        String url = ObmebexApplication_.applicationContext.getString(R.string.api_url);
        // The segment is appended with no slash, and every path starts with one. With actions
        // false, loginViaEmail for event 7 goes to api_url followed by "api/events/7/login", so
        // api_url has to end in a slash.
        return new RestAdapter.Builder()
                .setEndpoint(url + (actions ? "action" : "api"))
                .setConverter(new GsonConverter(new Gson()))
                .build()
                .create(Services.class);
    }

    public interface Services {

        // Event REST API

        @POST("/events/{event}/login")
        AuthenticationResponsePayload loginViaEmail(@Path("event") int event, @Body EmailLoginPayload body);

        /**
         * Returns the same response type as the e-mail login and sign-up, so callers can handle
         * every way of signing in alike.
         */
        @POST("/events/{event}/login/facebook")
        AuthenticationResponsePayload loginViaFacebook(@Path("event") int event, @Body FacebookLoginPayload body);

        @POST("/events/{event}/login/linkedin")
        AuthenticationResponsePayload loginViaLinkedin(@Path("event") int event, @Body LinkedinLoginPayload body);

        /**
         * Posting to the users collection creates the account and, like the logins, answers with
         * an AuthenticationResponsePayload.
         */
        @POST("/events/{event}/users")
        AuthenticationResponsePayload singUp(@Path("event") int event, @Body RegisterUserPayload body);

        /**
         * Sent without a token, since the person asking for a new password is not signed in.
         */
        @POST("/events/{event}/password")
        SimpleResponsePayload requestNewPassword(@Path("event") int event, @Body RequestNewPasswordPayload body);

        /**
         * Needs no token, so it can be called before any session exists.
         */
        @GET("/events/{event}/positions")
        PositionsPayload fetchPositions(@Path("event") int event);

        /**
         * The position goes in the JSON body, while the token identifies the user.
         */
        @POST("/events/{event}/users/position")
        AuthenticationResponsePayload updatePosition(@Header("Authorization") String token, @Path("event") int event,
                                                     @Body UserUpdatePositionPayload body);

        @POST("/events/{event}/users/profile")
        AuthenticationResponsePayload updateProfile(@Header("Authorization") String token, @Path("event") int event,
                                                    @Body EditUserPayload body);

        /**
         * offset pages through the list. The same path with a positions filter is
         * fetchPersonsFiltered.
         */
        @GET("/events/{event}/users")
        PersonListPayload fetchPersons(@Header("Authorization") String token, @Path("event") int event,
                                       @Query("offset") int offset);

        /**
         * Same endpoint as fetchPersons plus a positions query parameter that holds the whole
         * filter as one string.
         */
        @GET("/events/{event}/users")
        PersonListPayload fetchPersonsFiltered(@Header("Authorization") String token, @Path("event") int event,
                                               @Query("positions") String positions, @Query("offset") int offset);

        /**
         * userId fills the {user} path segment, not a query parameter.
         */
        @GET("/events/{event}/users/{user}")
        UserWrapperPayload fetchPersonDetails(@Header("Authorization") String token, @Path("event") int event,
                                              @Path("user") int userId);

        @GET("/events/{event}/invitations")
        PersonListPayload fetchInvitations(@Header("Authorization") String token, @Path("event") int event,
                                           @Query("offset") int offset);

        /**
         * Denying posts a JSON body to the REST API, while accepting goes through the action API
         * with the chat token as a form field.
         */
        @POST("/events/{event}/invitations/deny")
        SimpleResponsePayload denyInvitation(@Header("Authorization") String token, @Path("event") int event,
                                             @Body InvitationActionPayload body);

        @GET("/events/{event}/friends")
        PersonListPayload fetchFriends(@Header("Authorization") String token, @Path("event") int event,
                                       @Query("offset") int offset);

        /**
         * Not scoped by event. The response is a bare JSON array, which Gson reads straight into
         * the list.
         */
        @GET("/users/{user}/chats")
        List<ChatTokenPayload> fetchChatsToken(@Header("Authorization") String token, @Path("user") int userId);

        /**
         * The chat is addressed by its string id in the path, and offset pages through its
         * history.
         */
        @GET("/events/{event}/chats/{chat}/messages")
        HistoryMessageListPayload fetchChatHistory(@Header("Authorization") String token, @Path("event") int event,
                                                   @Path("chat") String chatId, @Query("offset") int offset);

        /**
         * The chat is named in the body here, not in the path as in fetchChatHistory.
         */
        @POST("/events/{event}/chats/messages")
        SimpleResponsePayload sendMessage(@Header("Authorization") String token, @Path("event") int event,
                                          @Body UserSendMessagePayload body);

        /**
         * This and the talk, category, speaker, exhibitor, sponsor and abstract reads below carry
         * no token. The speaker score calls are the exception.
         */
        @GET("/events/{event}/talks")
        SessionListPayload fetchSessions(@Path("event") int event);

        /**
         * Details are fetched by talk id alone, outside the event path.
         */
        @GET("/talks/{talk}")
        TalksPayload fetchSessionDetails(@Path("talk") int talkId);

        @GET("/events/{event}/categories")
        GeneralCategoriesPayLoad fetchCategories(@Path("event") int event);

        /**
         * The category id is a string here, as CategoryPayload keeps it.
         */
        @GET("/events/{event}/categories/{category}/talks")
        SessionListPayload fetchTalksByCategory(@Path("event") int event, @Path("category") String categoryId);

        @GET("/events/{event}/speakers")
        SpeakersListPayload fetchSpeakers(@Path("event") int event, @Query("offset") int offset);

        /**
         * The speaker id is an int here but a string in the score calls below.
         */
        @GET("/speakers/{speaker}")
        SpeakerPayload fetchSpeakerDetails(@Path("speaker") int speakerId);

        @GET("/events/{event}/speakers/{speaker}/score")
        ScorePayload fetchGetScore(@Header("Authorization") String token, @Path("event") int event,
                                   @Path("speaker") String speakerId);

        /**
         * userid travels as a query parameter, while the score itself is the JSON body.
         */
        @POST("/events/{event}/speakers/{speaker}/score")
        ScorePayload fetchAddScore(@Header("Authorization") String token, @Path("event") int event,
                                   @Query("userid") int userId, @Path("speaker") String speakerId,
                                   @Body AddScorePayload body);

        @GET("/events/{event}/exhibitors")
        ExhibitorListPayload fetchExhibitors(@Path("event") int event, @Query("offset") int offset);

        /**
         * Same endpoint as fetchExhibitors plus a categories query parameter holding the filter as
         * one string.
         */
        @GET("/events/{event}/exhibitors")
        ExhibitorListPayload fetchFilteredExhibitors(@Path("event") int event, @Query("categories") String categories,
                                                     @Query("offset") int offset);

        @GET("/events/{event}/business-categories")
        BussinessCategoryListPayload fetchBussinessCategories(@Path("event") int event);

        @GET("/exhibitors/{exhibitor}")
        ExhibitorPayload fetchExhibitorDetails(@Path("exhibitor") int exhibitorId);

        /**
         * offset pages here as in the other event lists.
         */
        @GET("/events/{event}/sponsors")
        SponsorListPayload fetchSponsors(@Path("event") int event, @Query("offset") int offset);

        @GET("/events/{event}/abstracts")
        SummaryListPayload fetchSummary(@Path("event") int event, @Query("offset") int offset);

        /**
         * "abstract" is only a path name inside a string here, so the Java keyword causes no
         * clash.
         */
        @GET("/abstracts/{abstract}")
        SummaryPayload fetchSummaryDetails(@Path("abstract") int abstractId);

        /**
         * The query text goes in q, which Retrofit URL-encodes.
         */
        @GET("/events/{event}/search")
        SearchResultPayload search(@Header("Authorization") String token, @Path("event") int event,
                                   @Query("q") String query);

        /**
         * A GET, so the code and register number travel as query parameters in the URL itself.
         */
        @GET("/events/{event}/coupons")
        GetCoupomPayload fetchGetCode(@Header("Authorization") String token, @Path("event") int event,
                                      @Query("userid") int userId, @Query("code") String code,
                                      @Query("register") String registerNumber);

        // Action API

        @FormUrlEncoded
        @POST("/{action}")
        ResultWithMessagePayload requestFriendship(@Header("Authorization") String token, @Path("action") String action,
                                                   @Field("event") int event, @Field("userid") int userId,
                                                   @Field("friendid") int friendId, @Field("name") String name);

        /**
         * Like every method below, this posts form fields to api_url followed by "action/" and the
         * action string. For example, an action of "x" is posted to "action/x".
         */
        @FormUrlEncoded
        @POST("/{action}")
        SimpleResponsePayload acceptInvitation(@Header("Authorization") String token, @Path("action") String action,
                                               @Field("event") int event, @Field("chat_token") String chatToken);

        /**
         * event comes before action in this parameter list. Retrofit binds by annotation, so
         * callers must follow this declared order, not the order of the neighbouring methods.
         */
        @FormUrlEncoded
        @POST("/{action}")
        SimpleResponsePayload sendPush(@Header("Authorization") String token, @Field("event") int event,
                                       @Path("action") String action, @Field("from") String from,
                                       @Field("nick") String nick, @Field("message") String message,
                                       @Field("type") String type);

        /**
         * userId is a String here, while the other action calls take it as an int.
         */
        @FormUrlEncoded
        @POST("/{action}")
        SimpleResponsePayload sendToken(@Header("Authorization") String token, @Field("event") int event,
                                        @Path("action") String action, @Field("device_token") String deviceToken,
                                        @Field("userid") String userId);

        /**
         * register_type is sent together with the code in the same form.
         */
        @FormUrlEncoded
        @POST("/{action}")
        CheckCodePayload checkCode(@Header("Authorization") String token, @Path("action") String action,
                                   @Field("event") int event, @Field("userid") int userId,
                                   @Field("code") String code, @Field("register_type") String registerType);

        /**
         * The event is the only form field sent.
         */
        @FormUrlEncoded
        @POST("/{action}")
        RestrictedAccessTextPayload getRestrictedAccessText(@Header("Authorization") String token,
                                                            @Path("action") String action, @Field("event") int event);

        /**
         * The order here is userId, event, code, unlike checkCode, which takes event before
         * userId.
         */
        @FormUrlEncoded
        @POST("/{action}")
        RestrictedAccessCheckPayload checkRestrictedAccess(@Header("Authorization") String token,
                                                           @Path("action") String action, @Field("userid") int userId,
                                                           @Field("event") int event, @Field("code") String code);

        /**
         * The talk, user and rating each go as int form fields.
         */
        @FormUrlEncoded
        @POST("/{action}")
        RatingPayload ratingSession(@Header("Authorization") String token, @Path("action") String action,
                                    @Field("talkid") int talkId, @Field("userid") int userId,
                                    @Field("rating") int rating);

        @FormUrlEncoded
        @POST("/{action}")
        GetRatingPayload getRatingSession(@Header("Authorization") String token, @Path("action") String action,
                                          @Field("userid") int userId, @Field("talkid") int talkId);

        /**
         * The abstract is sent as absid, the same field getRatingSummary uses.
         */
        @FormUrlEncoded
        @POST("/{action}")
        RatingPayload ratingSummary(@Header("Authorization") String token, @Path("action") String action,
                                    @Field("absid") int abstractId, @Field("userid") int userId,
                                    @Field("rating") int rating);

        @FormUrlEncoded
        @POST("/{action}")
        GetRatingPayload getRatingSummary(@Header("Authorization") String token, @Path("action") String action,
                                          @Field("userid") int userId, @Field("absid") int abstractId);

        /**
         * talkid is a String here, although the rating calls send it as an int.
         */
        @FormUrlEncoded
        @POST("/{action}")
        AskQuestionPayload fetchAskQuestion(@Header("Authorization") String token, @Path("action") String action,
                                            @Field("userid") int userId, @Field("question") String question,
                                            @Field("talkid") String talkId);

        @FormUrlEncoded
        @POST("/{action}")
        GetSurveyListPayload fetchGetSurvey(@Header("Authorization") String token, @Path("action") String action,
                                            @Field("userid") int userId, @Field("event") int event);

        /**
         * The JSONArray becomes a form field through its string form, which is its JSON text, so
         * all answers arrive as one field. The response reuses the survey list type.
         */
        @FormUrlEncoded
        @POST("/{action}")
        GetSurveyListPayload fetchSendSurveyAnswer(@Header("Authorization") String token, @Path("action") String action,
                                                   @Field("userid") int userId, @Field("surveyid") String surveyId,
                                                   @Field("answers") JSONArray answers);
    }
}
