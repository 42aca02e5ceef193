/*
 * Builds and sends the app's HTTP API calls. Each public static method turns its arguments into
 * form parameters on a request whose URL is the base address plus "Controller-action", then posts
 * it through HttpFactory with a callback object and the caller's ProgressHandler. Most calls add
 * the session id from SessionManager as "sid". Calls that need an upload or several steps are
 * handed to AsyncTaskExecutor tasks instead of being posted directly. The static initializer picks
 * the base address and registers an error filter before any method here can run, and the nested
 * ResponseHandler gives callbacks a shared network check, error routing and handler posting.
 */
package api;

import cn.jpush.android.api.JPushInterface;

import com.telleza.android.AppConfig;
import com.telleza.android.AppContext;
import com.telleza.android.AppService;
import com.telleza.android.ProgressHandler;
import com.telleza.android.ToastHttpHandler;
import com.telleza.android.bean.CustomDaytourBean;
import com.telleza.android.bean.CustomJourney;
import com.telleza.android.bean.CustomPackageBean;
import com.telleza.android.bean.CustomSchedule;
import com.telleza.android.bean.HomeInfoBean;
import com.telleza.android.bean.Journey;
import com.telleza.android.bean.LoveBean;
import com.telleza.android.bean.OpenUser;
import com.telleza.android.bean.OrderBean;
import com.telleza.android.bean.ProductBean;
import com.telleza.android.bean.ReviewBean;
import com.telleza.android.bean.ShopcartItemBean;
import com.telleza.android.bean.SplendidBean;
import com.telleza.android.bean.TravellerBean;
import com.telleza.android.bean.UserBean;

import app.storage.DataRepository;
import app.storage.PreferenceStore;
import app.storage.SessionManager;

import java.util.Calendar;
import java.util.List;

import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;
import org.zw.android.framework.async.AsyncTaskExecutor;
import org.zw.android.framework.http.HttpFactory;
import org.zw.android.framework.http.HttpRequest;
import org.zw.android.framework.http.HttpWrapper;
import org.zw.android.framework.util.DateUtils;
import org.zw.android.framework.util.NetworkUtil;
import org.zw.android.framework.util.StringUtils;

/**
 * Implementing MessageCodes puts the message constants in scope for this class and its nested
 * callbacks.
 */
public final class ApiClient implements MessageCodes {

    /**
     * Starts as the release address, but the static initializer below reassigns it when the class
     * loads, so the value newRequest uses depends on AppConfig.debugMode. It is public and not
     * final, so any later assignment redirects every request built afterwards.
     */
    public static String baseUrl = AppConfig.baseUrl;
    /**
     * Page size for paged lists; several single-page calls send PAGE_SIZE * 10, which is 100, to
     * get a whole list in one reply.
     */
    static final int PAGE_SIZE = 10;

    static {
        // Runs once, on first use of the class, so the filter is registered before the first
        // request from this class is posted.
        HttpFactory.addFilter(new ApiErrorFilter());
        // In debug mode every request goes to the development address; otherwise the release
        // address from the field initializer is kept.
        if (AppConfig.debugMode) {
            baseUrl = AppConfig.devBaseUrl;
        } else {
            baseUrl = AppConfig.baseUrl;
        }
    }

    public static UserBean getCurrentUser() {
        return SessionManager.getCurrentUser();
    }

    /**
     * True exactly when SessionManager holds a user object; no network call is made, so this says
     * nothing about whether the server still accepts the session.
     */
    public static boolean isLoggedIn() {
        return SessionManager.getCurrentUser() != null;
    }

    /**
     * Private so the class cannot be instantiated; all API methods are static.
     */
    private ApiClient() {
    }

    /**
     * Every call builds its request here. The URL is baseUrl, then the controller, a hyphen and
     * the action, so ("User", "login") gives baseUrl + "User-login". Each request gets a 12 000 ms
     * connect timeout and an 8 000 ms read timeout.
     */
    static HttpRequest newRequest(String controller, String action) {
        HttpRequest request = new HttpRequest(baseUrl + controller + "-" + action);
        request.setConnectTimeout(12*1000);
        request.setReadTimeout(8*1000);
        return request;
    }

    public static void loadAll(ProgressHandler handler) {
        // Runs as an executor task instead of a direct post; the same handler fills two
        // constructor arguments of the task.
        AsyncTaskExecutor.execute(new WeChatUserInfoTask(handler, handler));
    }

    public static void openLogin(OpenUser user, ProgressHandler handler) {
        // A null user is ignored: no request is sent and the handler receives no message.
        if (user != null) {
            HttpRequest request = newRequest("User", "OpenLogin");
            request.addParameter("platform_id", String.valueOf(user.getPlatform()));
            request.addParameter("open_id", user.getOpenId());
            request.addParameter("access_token", user.getToken());
            request.addParameter("nick_name", user.getNickname());
            request.addParameter("avatar_url", user.getIcon());
            // Falls back to the address held by AppService when the open-platform user carries
            // none.
            String address = user.getAddress() != null ? user.getAddress() : AppService.getInstance().getAddress();
            request.addParameter("address", address);
            // Device identifier from the push library; login, register and openLogin each send it
            // as "uuid".
            request.addParameter("uuid", JPushInterface.getUdid(AppContext.getInstance()));
            HttpFactory.doPost(request, new LoginCallback(user), handler);
        }
    }

    /**
     * 注册用户
     *
     * @param name     昵称
     * @param mobile   手机号码
     * @param password 密码
     * @param handler
     */
    public static void register(String name, String mobile, String password, ProgressHandler handler) {
        // RegisterHandler receives the plain password as well as the server reply.
        HttpRequest request = newRequest("User", "register");
        request.addParameter("mobile", mobile);
        request.addParameter("nick_name", name);
        request.addParameter("password", password);
        // The channel is a fixed string, identical for every registration.
        request.addParameter("channel", "wandoujia");
        request.addParameter("uuid", JPushInterface.getUdid(AppContext.getInstance()));
        HttpFactory.doPost(request, new RegisterHandler(password), handler);

    }

    public static void login(String account, String password, ProgressHandler handler) {
        // No sid is sent, so this call works before a session exists; LoginHandler is given the
        // password along with the reply.
        HttpRequest request = newRequest("User", "login");
        request.addParameter("user_name", account);
        request.addParameter("password", password);
        request.addParameter("uuid", JPushInterface.getUdid(AppContext.getInstance()));
        HttpFactory.doPost(request, new LoginHandler(password), handler);
    }

    public static void logout(ProgressHandler handler) {
        HttpRequest request = newRequest("User", "logout");
        // The current sid is read before posting, so it names the session being ended;
        // SessionResetHandler handles the reply.
        request.addParameter("sid", SessionManager.getSid());
        HttpFactory.doPost(request, new SessionResetHandler(), handler);
    }

    /**
     * The caller supplies key, and it is passed through as given; StatusHandler is not involved
     * here, SendCodeHandler handles the reply.
     */
    public static void sendSms(String mobile, String key, ProgressHandler handler) {
        HttpRequest request = newRequest("Default", "sendSms");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("mobile", mobile);
        request.addParameter("key", key);
        HttpFactory.doPost(request, new SendCodeHandler(), handler);
    }

    public static void findPassword(String mobile, String code, String password, ProgressHandler handler) {
        // No sid: the password reset works while signed out, identified only by mobile and SMS
        // code.
        HttpRequest request = newRequest("User", "findPwdByMobile");
        request.addParameter("mobile", mobile);
        request.addParameter("code", code);
        request.addParameter("pwd", password);
        // repeatpwd repeats pwd, so the confirmation field always matches the new password.
        request.addParameter("repeatpwd", password);
        HttpFactory.doPost(request, new StatusHandler(), handler);
    }

    /**
     * 根据关键字查询目的地
     *
     * @param keyword
     * @param handler
     */
    public static void menuSearch(String keyword, ProgressHandler handler) {
        // The keyword is sent as given; an empty keyword is not filtered out here.
        HttpRequest request = newRequest("Index", "menuSearch");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("keyword", keyword);
        HttpFactory.doPost(request, new DestinationListCallback(), handler);
    }

    //目的地数据请求
    public static void initCity(ProgressHandler handler) {
        // No sid and no parameters; ActionResultCallback handles the reply.
        HttpRequest request = newRequest("Index", "initCity");
        HttpFactory.doPost(request, new ActionResultCallback(), handler);
    }

    /**
     * 轮询检查最新信息
     *
     * @param handler
     */
    public static void pollLatestInfo(ProgressHandler handler) {
        // Stored time of the last refresh. A missing or non-positive value is replaced by the
        // current time in seconds (currentTimeMillis divided by 1000, so 5 000 ms becomes 5),
        // which is then sent as last_share_time.
        long lastServerTime = PreferenceStore.getInstance().getLong(AppConfig.refreshTimeKey);
        if (lastServerTime <= 0) {
            lastServerTime = System.currentTimeMillis() / 1000;
        }
        HttpRequest request = newRequest("Default", "pollLatestInfo");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("last_share_time", String.valueOf(lastServerTime));
        HttpFactory.doPost(request, new ConfirmResultCallback(), handler);
    }

    public static void newRecomposition(ProgressHandler handler) {
        // Sent without a sid, like initCity.
        HttpRequest request = newRequest("Index", "newRecomposition");
        HttpFactory.doPost(request, new SlideListCallback(), handler);
    }

    /**
     * 加载行程单列表
     *
     * @param handler
     */
    public static void loadJourneyList(ProgressHandler handler) {
        // Uses the User controller; loadJourneys below hits a different, paged Journey endpoint.
        HttpRequest request = newRequest("User", "JourneyList");
        request.addParameter("sid", SessionManager.getSid());
        HttpFactory.doPost(request, new JourneyListCallback(), handler);
    }

    /**
     * 创建行程单
     *
     * @param journey
     * @param handler
     */
    public static void saveJourney(Journey journey, ProgressHandler handler) {
        // The journey subject is sent as "name".
        HttpRequest request = newRequest("User", "createJourney");
        request.addParameter("name", journey.getSubject());
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("start_time", journey.getStartTime());
        // journey_id is sent only when jid is positive; with jid 0 the request goes without it,
        // and JourneySaveCallback still receives the same Journey object.
        if (journey.getJid() > 0) {
            request.addParameter("journey_id", String.valueOf(journey.getJid()));
        }
        HttpFactory.doPost(request, new JourneySaveCallback(journey), handler);
    }

    public static void removeJourney(Journey journey, ProgressHandler handler) {
        // JourneyUpdateCallback receives the Journey so the reply can be tied to that object.
        HttpRequest request = newRequest("User", "removeJourney");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("journey_id", String.valueOf(journey.getJid()));
        HttpFactory.doPost(request, new JourneyUpdateCallback(journey), handler);
    }

    public static void uploadJourneyCover(Journey journey, String iconFile, ProgressHandler handler) {
        // The cover upload runs as an executor task; handler fills both the first and last
        // constructor positions, with the file path and journey between.
        AsyncTaskExecutor.execute(new JourneyCoverUploadTask(handler, iconFile, handler, journey));
    }

    public static void updateProfile(String fullName, String signature, String password, String newPassword, ProgressHandler handler) {
        // Every field below goes in one request, so name, signature and password change together
        // or not at all.
        HttpRequest request = newRequest("User", "account");
        request.addParameter("sid", SessionManager.getSid());
        // An empty or null nick name is left out rather than sent blank.
        if (!StringUtils.isEmpty(fullName)) {
            request.addParameter("nick_name", fullName);
        }
        // The signature is always sent, even when null or empty.
        request.addParameter("signature", signature);
        // Password fields are added only when a new password is given; oldpwd is then the current
        // password and repeatNewpwd repeats newpwd.
        if (!StringUtils.isEmpty(newPassword)) {
            request.addParameter("oldpwd", password);
            request.addParameter("newpwd", newPassword);
            request.addParameter("repeatNewpwd", newPassword);
        }
        // The callback receives the same three values, with newPassword possibly empty.
        HttpFactory.doPost(request, new ProfileUpdateCallback(fullName, signature, newPassword), handler);
    }

    public static void uploadAvatar(String sid, String avatarFile, ProgressHandler handler) {
        // The sid is a parameter here rather than read from SessionManager, so the caller decides
        // which session uploads the avatar.
        AsyncTaskExecutor.execute(new AvatarUploadTask(handler, sid, avatarFile, handler));
    }

    public static void submitFeedback(String apiName, String email, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "feedback");
        // apiName is sent as the feedback content and email as the contact; no sid, so feedback
        // can be sent signed out.
        request.addParameter("content", apiName);
        request.addParameter("contact", email);
        HttpFactory.doPost(request, new OperationResultCallback(), handler);
    }

    /**
     * 活动推荐目的地
     *
     * @param handler
     */
    public static void recommendHotArea(ProgressHandler handler) {
        // The action name is used exactly as spelled here; the URL must match the server's
        // spelling.
        HttpRequest request = newRequest("Product", "recommentHotArea");
        request.addParameter("sid", SessionManager.getSid());
        HttpFactory.doPost(request, new DestinationPageCallback(), handler);
    }

    public static void loadAreaProducts(String area, int pageIndex, ProgressHandler handler) {
        // pageIndex goes both into the request and into the callback, so the reply can be matched
        // to the page asked for.
        HttpRequest request = newRequest("Product", "areaHostList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("area_id", area);
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        HttpFactory.doPost(request, new DestinationPagedCallback(pageIndex), handler);
    }

    /**
     * This overload and the int one below hit the same Product-detail endpoint; only the callback
     * differs, so which overload the caller uses decides who handles the reply.
     */
    public static void loadProductDetail(String pname, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "detail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", pname);
        HttpFactory.doPost(request, new DestinationDetailCallback(), handler);
    }

    /**
     * Same endpoint as the String overload but handled by HourTripDetailCallback; loadProductInfo
     * further down uses it a third time with another handler.
     */
    public static void loadProductDetail(int pid, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "detail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(pid));
        HttpFactory.doPost(request, new HourTripDetailCallback(), handler);
    }

    public static void loadProductComments(int pid, int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "commentList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(pid));
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // Page number and PAGE_SIZE of 10 per page, with pageIndex also passed to the callback.
        HttpFactory.doPost(request, new ReviewPageCallback(pageIndex), handler);
    }

    public static void replyComment(ReviewBean data, ReviewBean reply, String content, boolean prevReply, ProgressHandler handler) {
        HttpRequest request = newRequest("Index", "reply");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("comment_id", String.valueOf(data.getRid()));
        request.addParameter("comtype", String.valueOf(data.getComtype()));
        // comment_reply_id is added only when answering a reply; with reply null the comment
        // answers data itself.
        if (reply != null) {
            request.addParameter("comment_reply_id", String.valueOf(reply.getRid()));
        }
        request.addParameter("comment", content);
        // prevReply and data are passed to the callback unchanged; the request itself never sends
        // prevReply.
        HttpFactory.doPost(request, new ReviewReplyCallback(prevReply, data), handler);
    }

    /**
     * travelTime and the three passenger counts go out as given; no range check is made here, so 0
     * adults is sent as "0".
     */
    public static void addToCart(ProductBean data, String travelTime, int adult, int youth, int infant, ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "addToCart");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(data.getPid()));
        request.addParameter("travelTime", travelTime);
        request.addParameter("adult", String.valueOf(adult));
        request.addParameter("youth", String.valueOf(youth));
        request.addParameter("infant", String.valueOf(infant));
        HttpFactory.doPost(request, new StatusUpdateCallback(), handler);
    }

    /**
     * 加载购物车列表
     *
     * @param handler
     */
    public static void loadCartList(ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "cartList");
        request.addParameter("sid", SessionManager.getSid());
        HttpFactory.doPost(request, new ShopcartCallback(), handler);
    }

    public static void removeCartItems(List<ShopcartItemBean> items, ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "removeCart");
        request.addParameter("sid", SessionManager.getSid());
        // Joins the item ids with commas, so items with ids 4 and 9 give "4,9"; an empty list
        // sends an empty string, and items must not be null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(items.get(i).getItemid());
        }
        request.addParameter("cart_id", sb.toString());
        // The same list is handed to ListResultHandler along with the reply.
        HttpFactory.doPost(request, new ListResultHandler(items), handler);
    }

    public static void addLove(ProductBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Love", "addLove");
        request.addParameter("sid", SessionManager.getSid());
        // app_id is a fixed value; only id_in_app changes with the product.
        request.addParameter("app_id", String.valueOf(18));
        request.addParameter("id_in_app", String.valueOf(data.getPid()));
        HttpFactory.doPost(request, new ProductLikeHandler(data), handler);
    }

    /**
     * Same passenger fields as addToCart, but the reply goes to OrderFetchHandler instead of
     * StatusUpdateCallback.
     */
    public static void buyNow(int pid, String travelTime, int adult, int youth, int infant, ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "buyNow");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("travelTime", travelTime);
        request.addParameter("product_id", String.valueOf(pid));
        request.addParameter("adult", String.valueOf(adult));
        request.addParameter("youth", String.valueOf(youth));
        request.addParameter("infant", String.valueOf(infant));
        HttpFactory.doPost(request, new OrderFetchHandler(), handler);
    }

    public static void loadOrderList(int status, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "orderList");
        request.addParameter("sid", SessionManager.getSid());
        // status is sent only when positive; 0 or below leaves it out of the request.
        if (status > 0) {
            request.addParameter("status", String.valueOf(status));
        }
        // Always page 1 with 100 rows, so at most 100 orders come back in one call.
        request.addParameter("page", String.valueOf(1));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE * 10));
        HttpFactory.doPost(request, new UserOrderFetchHandler(), handler);
    }

    public static void loadOrderDetail(OrderBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "orderDetail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", String.valueOf(data.getOid()));
        HttpFactory.doPost(request, new OrderCheckHandler(data), handler);
    }

    public static void loadVisitorMsg(OrderBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "orderVisitorMsg");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", String.valueOf(data.getOid()));
        HttpFactory.doPost(request, new OrderActionHandler(data), handler);
    }

    public static void saveTraveller(String orderId, String orgerGoodsId, TravellerBean traveller, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "saveSingleVisitor");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", orderId);
        request.addParameter("og_id", orgerGoodsId);
        // Both names are sent in upper case; a null first or last name throws before any request
        // is sent.
        request.addParameter("name_first", traveller.getFristname().toUpperCase());
        request.addParameter("name_second", traveller.getLastname().toUpperCase());
        request.addParameter("birthday", traveller.getBirthday());
        request.addParameter("email", traveller.getEmail());
        // cuse_contact_id is added only for a positive traveller id, and contact_id only for a
        // positive order-contact index.
        if (traveller.getTid() > 0) {
            request.addParameter("cuse_contact_id", String.valueOf(traveller.getTid()));
        }
        if (traveller.getOrderContactIndex() > 0) {
            request.addParameter("contact_id", String.valueOf(traveller.getOrderContactIndex()));
        }
        // TravellerSaveHandler receives the traveller object along with the reply.
        HttpFactory.doPost(request, new TravellerSaveHandler(traveller), handler);
    }

    public static void deleteTraveller(TravellerBean traveller, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "delUseContact");
        request.addParameter("sid", SessionManager.getSid());
        // Uses the User controller with the traveller's tid as contact_id, unlike saveTraveller,
        // where contact_id carries the order-contact index.
        request.addParameter("contact_id", String.valueOf(traveller.getTid()));
        HttpFactory.doPost(request, new TravellerDeleteHandler(traveller), handler);
    }

    public static void saveVisitorMsg(OrderBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "saveVisitorMsg");
        request.addParameter("sid", SessionManager.getSid());
        // One JSON object per traveller of each item: two items with one and two travellers give
        // three objects, each carrying its own order_id and og_id.
        ArrayNode visitors = JsonUtils.newArrayNode();
        for (ShopcartItemBean item : data.getItems()) {
            for (TravellerBean traveller : item.getTravellers()) {
                ObjectNode visitor = JsonUtils.newObjectNode();
                visitor.put("order_id", String.valueOf(data.getOid()));
                visitor.put("og_id", String.valueOf(item.getOgid()));
                visitor.put("name_first", traveller.getFristname());
                visitor.put("name_second", traveller.getLastname());
                visitor.put("birthday", traveller.getBirthday());
                visitor.put("email", traveller.getEmail());
                // These two ids go in as JSON numbers, while order_id and og_id are put in as
                // strings.
                if (traveller.getTid() > 0) {
                    visitor.put("cuse_contact_id", traveller.getTid());
                }
                if (traveller.getOrderContactIndex() > 0) {
                    visitor.put("contact_id", traveller.getOrderContactIndex());
                }
                visitors.add(visitor);
            }
        }
        // The whole array is one form parameter as JSON text; with no travellers it is "[]".
        request.addParameter("visitorMsg", visitors.toString());
        HttpFactory.doPost(request, new GenericResultHandler(), handler);
    }

    public static void cancelOrder(OrderBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "cancelOrder");
        request.addParameter("sid", SessionManager.getSid());
        // The order id from getOid is passed straight to addParameter, without the String.valueOf
        // wrapping used in loadOrderDetail.
        request.addParameter("order_id", data.getOid());
        HttpFactory.doPost(request, new OrderStatusHandler(data), handler);
    }

    public static void applyRefund(OrderBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "applyRefund");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", data.getOid());
        // RefundApplyHandler receives the order along with the reply.
        HttpFactory.doPost(request, new RefundApplyHandler(data), handler);
    }

    public static void getPayUrl(OrderBean data, String payCode, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "getPayUrl");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", data.getOid());
        // The order must have a contact; all four contact fields are read from it.
        request.addParameter("name_first", data.getContact().getFristname());
        request.addParameter("name_second", data.getContact().getLastname());
        request.addParameter("phone", data.getContact().getPhone());
        request.addParameter("email", data.getContact().getEmail());
        request.addParameter("payCode", payCode);
        // payCode is sent to the server and also handed to PaymentHandler.
        HttpFactory.doPost(request, new PaymentHandler(payCode), handler);
    }

    public static void loadWishes(String userId, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "wishes");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", userId);
        HttpFactory.doPost(request, new LoveListHandler(), handler);
    }

    public static void removeWish(LoveBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "removeWish");
        request.addParameter("sid", SessionManager.getSid());
        // Sent as love_ids, but only the single id of data is included.
        request.addParameter("love_ids", String.valueOf(data.getId()));
        HttpFactory.doPost(request, new LoveActionHandler(data), handler);
    }

    public static void loadReviewReplies(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Index", "replyList");
        request.addParameter("sid", SessionManager.getSid());
        // pageIndex is not added to this request.
        HttpFactory.doPost(request, new ReviewListHandler(), handler);
    }

    public static void markMessageRead(ReviewBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Index", "upMessageReadSt");
        request.addParameter("sid", SessionManager.getSid());
        // Uses the reply id, not the review id that replyComment sends as comment_id.
        request.addParameter("comment_id", String.valueOf(data.getReplayId()));
        request.addParameter("comtype", String.valueOf(data.getComtype()));
        HttpFactory.doPost(request, new ReviewReadHandler(data), handler);
    }

    public static void loadJourneys(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "journeyList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // pageIndex is both sent and handed to JourneyListHandler.
        HttpFactory.doPost(request, new JourneyListHandler(pageIndex), handler);
    }

    public static void loadJourneyDetail(int jid, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "newdetail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("journey_id", String.valueOf(jid));
        // Page 1 with 100 rows, so the detail holds at most 100 entries.
        request.addParameter("page", String.valueOf(1));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE * 10));
        HttpFactory.doPost(request, new JourneyDetailHandler(), handler);
    }

    public static void publishJourney(int jid, String description, List<String> startFiles, String begin, List<String> pictures, ProgressHandler handler) {
        // The task constructor takes the arguments in its own order: begin comes before pictures,
        // and startFiles comes last before the second handler.
        AsyncTaskExecutor.execute(new JourneyPublishTask(handler, jid, description, begin, pictures, startFiles, handler));
    }

    public static void commentShare(SplendidBean share, String comment, int replyId, Runnable runnable, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "comment");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("share_id", String.valueOf(share.getSpid()));
        request.addParameter("comment", comment);
        // reply_comment_id is sent only for a positive replyId; 0 posts a top-level comment.
        if (replyId > 0) {
            request.addParameter("reply_comment_id", String.valueOf(replyId));
        }
        // The callback receives the share, replyId, runnable and handler; the handler is also the
        // post's handler.
        HttpFactory.doPost(request, new SplendidActionHandler(share, replyId, runnable, handler), handler);
    }

    public static void loadShareComments(SplendidBean share, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "shareCommentList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("share_id", String.valueOf(share.getSpid()));
        // Same endpoint as loadShareCommentList but with no page or pageSize, and a different
        // callback.
        HttpFactory.doPost(request, new SimpleActionHandler(), handler);
    }

    public static void praiseShare(SplendidBean share, Runnable runnable, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "praise");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("share_id", String.valueOf(share.getSpid()));
        // SplendidPraiseHandler receives the share and the runnable along with the reply.
        HttpFactory.doPost(request, new SplendidPraiseHandler(share, runnable), handler);
    }

    public static void loadUserJourney(String userId, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "getUserJourney");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", userId);
        HttpFactory.doPost(request, new UserJourneyListHandler(), handler);
    }

    public static void loadJourneyDetailNoComment(int jid, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "journeyDetailNoComment");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("journey_id", String.valueOf(jid));
        request.addParameter("page", String.valueOf(1));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE * 10));
        // Same page 1 with 100 rows as loadJourneyDetail, but a different endpoint and
        // ImageListHandler.
        HttpFactory.doPost(request, new ImageListHandler(), handler);
    }

    public static void loadLongTourList(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "longTourList");
        request.addParameter("sid", SessionManager.getSid());
        // No page parameters are sent; pageIndex is not used in the request.
        HttpFactory.doPost(request, new ProductPageHandler(), handler);
    }

    /**
     * 长线游商品详情
     *
     * @param pid
     * @param handler
     */
    public static void loadProductInfo(int pid, ProgressHandler handler) {
        // Third caller of Product-detail; this one routes the reply to LongLineDetailHandler.
        HttpRequest request = newRequest("Product", "detail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(pid));
        HttpFactory.doPost(request, new LongLineDetailHandler(), handler);
    }

    /**
     * 长线游行程详情
     *
     * @param pid
     * @param handler
     */
    public static void loadLongProductDetail(int pid, ProgressHandler handler) {
        // Uses a separate longDetail endpoint rather than detail.
        HttpRequest request = newRequest("Product", "longDetail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(pid));
        HttpFactory.doPost(request, new LongLineProductHandler(), handler);
    }

    public static void loadFollows(String userId, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "follow");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", userId);
        // Follows and fans below differ only in action and callback.
        HttpFactory.doPost(request, new UserPageHandler(), handler);
    }

    public static void loadFans(String userId, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "fans");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", userId);
        HttpFactory.doPost(request, new FollowerPageHandler(), handler);
    }

    /**
     * 添加关注
     *
     * @param follower
     * @param handler
     */
    public static void addFollow(UserBean follower, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "addFollow");
        request.addParameter("sid", SessionManager.getSid());
        // The user to follow is identified by follower.getUserId(); the same object goes to
        // FollowUserHandler.
        request.addParameter("user_id", follower.getUserId());
        HttpFactory.doPost(request, new FollowUserHandler(follower), handler);
    }

    /**
     * 取消关注
     *
     * @param follower
     * @param handler
     */
    public static void cancelFollow(UserBean follower, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "cancelFollow");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", follower.getUserId());
        // Mirrors addFollow with the cancelFollow action and UnfollowUserHandler.
        HttpFactory.doPost(request, new UnfollowUserHandler(follower), handler);
    }

    /**
     * 获取用户信息
     *
     * @param follower
     * @param handler
     */
    public static void loadUserInfo(UserBean follower, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "getUserInfo");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", follower.getUserId());
        // UserUpdateHandler receives the passed UserBean along with the reply.
        HttpFactory.doPost(request, new UserUpdateHandler(follower), handler);
    }

    public static void loadAllShares(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "getAllShareList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // SplendidPageIndexHandler receives pageIndex with the reply.
        HttpFactory.doPost(request, new SplendidPageIndexHandler(pageIndex), handler);
    }

    public static void deleteShare(SplendidBean share, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "deleteShare");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("share_id", String.valueOf(share.getSpid()));
        // SplendidSubmitHandler receives the share along with the reply.
        HttpFactory.doPost(request, new SplendidSubmitHandler(share), handler);
    }

    public static void getAndroidVersion(ProgressHandler handler) {
        HttpRequest request = newRequest("Index", "getAndroidVersion");
        request.addParameter("sid", SessionManager.getSid());
        // VersionCheckHandler handles the reply; no version is sent from the client.
        HttpFactory.doPost(request, new VersionCheckHandler(), handler);
    }

    public static void submitReviews(List<ReviewBean> reviews, ProgressHandler handler) {
        // Reviews are submitted through an executor task instead of one post.
        AsyncTaskExecutor.execute(new SubmitReviewsTask(handler, reviews, handler));
    }

    public static void createOrder(List<ShopcartItemBean> items, ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "createOrder");
        request.addParameter("sid", SessionManager.getSid());
        // Same comma join as removeCartItems, but sent as cart_ids; ids 4 and 9 give "4,9".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            ShopcartItemBean item = items.get(i);
            if (i > 0) {
                sb.append(",");
            }
            sb.append(item.getItemid());
        }
        request.addParameter("cart_ids", sb.toString());
        // OrderItemsHandler receives the same item list along with the reply.
        HttpFactory.doPost(request, new OrderItemsHandler(items), handler);
    }

    public static void loadTimePriceList(ProductBean data, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "timePriceList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(data.getPid()));
        // The price window starts tomorrow: begin is today plus one day.
        Calendar begin = Calendar.getInstance();
        begin.add(Calendar.DATE, 1);
        request.addParameter("sdate", DateUtils.toDateString(begin.getTime(), "yyyy-MM-dd"));
        // end is a clone so adding 20 days leaves begin unchanged; run on day N, sdate is day N+1
        // and edate day N+21, both as yyyy-MM-dd.
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DATE, 20);
        request.addParameter("edate", DateUtils.toDateString(end.getTime(), "yyyy-MM-dd"));
        HttpFactory.doPost(request, new ProductUpdateHandler(data), handler);
    }

    public static void loadShareList(int pageIndex, List<String> destinations, boolean star, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "shareList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // tags is sent only for a non-null, non-empty list, comma-joined, so ["a", "b"] gives
        // "a,b".
        if (destinations != null && destinations.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String dest : destinations) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(dest);
            }
            request.addParameter("tags", builder.toString());
        }
        // isget_recom is sent only when star is true, and then always as "true".
        if (star) {
            request.addParameter("isget_recom", String.valueOf(star));
        }
        HttpFactory.doPost(request, new SplendidPageLoadHandler(pageIndex), handler);
    }

    public static void loadFollowedShares(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "followShare");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        HttpFactory.doPost(request, new SplendidPageRefreshHandler(pageIndex), handler);
    }

    public static void loadShareCommentList(SplendidBean data, int pageIndex, Runnable runnable, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "shareCommentList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("share_id", String.valueOf(data.getSpid()));
        request.addParameter("page", String.valueOf(pageIndex));
        // Share comments load three per page.
        request.addParameter("pageSize", String.valueOf(3));
        HttpFactory.doPost(request, new ReviewPageHandler(data, pageIndex, runnable, handler), handler);
    }

    /**
     * 加载图片
     *
     * @param handler
     */
    public static void loadBImage(ProgressHandler handler) {
        // Cached home info, if present, is delivered at once as HOME_INFO_LOADED before the
        // request goes out, so the handler may get the cached value and then the fresh one.
        HomeInfoBean homeInfo = DataRepository.getInstance().getHomeInfo();
        // The null check on handler covers only the cached delivery; the request below is posted
        // either way.
        if (homeInfo != null && handler != null) {
            handler.sendMessage(MessageCodes.HOME_INFO_LOADED, homeInfo);
        }
        HttpRequest request = newRequest("Index", "getBImage");
        HttpFactory.doPost(request, new HomeInfoHandler(), handler);
    }

    /**
     * 搜索
     *
     * @param key
     * @param pageIndex
     * @param handler
     */
    public static void search(String key, int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Default", "search");
        request.addParameter("sid", SessionManager.getSid());
        // The search key is sent as act_type, and pro_type is a fixed value.
        request.addParameter("act_type", key);
        request.addParameter("pro_type", String.valueOf(3));
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        HttpFactory.doPost(request, new ProductPageLoadHandler(pageIndex), handler);
    }

    public static void bindMobile(String mobile, String code, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "bindMobile");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("mobile", mobile);
        request.addParameter("code", code);
        // The mobile number is passed to MobileUpdateHandler along with the reply.
        HttpFactory.doPost(request, new MobileUpdateHandler(mobile), handler);
    }

    public static void bindEmail(String email, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "bindEmail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("email", email);
        // The email is passed to EmailUpdateHandler along with the reply.
        HttpFactory.doPost(request, new EmailUpdateHandler(email), handler);
    }

    public static void saveUserTags(List<String> tags, ProgressHandler handler) {
        HttpRequest request = newRequest("User", "userTags");
        request.addParameter("sid", SessionManager.getSid());
        // Tags are comma-joined, so an empty list sends an empty string; a null list throws before
        // any request.
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(tag);
        }
        request.addParameter("tags", builder.toString());
        HttpFactory.doPost(request, new ProfileSaveHandler(), handler);
    }

    public static void loadCustomPackage(int pid, ProgressHandler handler) {
        HttpRequest request = newRequest("Customize", "package");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(pid));
        HttpFactory.doPost(request, new CustomPackageListHandler(), handler);
    }

    public static void loadPackageDetail(CustomPackageBean item, String date, ProgressHandler handler) {
        HttpRequest request = newRequest("Customize", "packageDetail");
        request.addParameter("sid", SessionManager.getSid());
        // item.getProduct() must not be null; the product id and package id both come from the
        // item.
        request.addParameter("product_id", String.valueOf(item.getProduct().getPid()));
        request.addParameter("package_id", String.valueOf(item.getPid()));
        request.addParameter("travel_date", date);
        HttpFactory.doPost(request, new CustomJourneyHandler(item), handler);
    }

    public static void loadCustomCars(int pid, String travelDate, ProgressHandler handler) {
        HttpRequest request = newRequest("Customize", "getCarInfo");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("travel_date", travelDate);
        request.addParameter("product_id", String.valueOf(pid));
        HttpFactory.doPost(request, new CustomCarListHandler(), handler);
    }

    /**
     * travelId is sent as travel_day and dayIndex as day_sort.
     */
    public static void loadCustomDays(int travelId, int dayIndex, int pid, String travelDate, ProgressHandler handler) {
        HttpRequest request = newRequest("Customize", "getDayInfo");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("travel_date", travelDate);
        request.addParameter("travel_day", String.valueOf(travelId));
        request.addParameter("product_id", String.valueOf(pid));
        request.addParameter("day_sort", String.valueOf(dayIndex));
        HttpFactory.doPost(request, new ItineraryHandler(), handler);
    }

    public static void addCustomToCart(CustomJourney data, int adult, int youth, int infant, String contectFName, String contectSName, String contectTel,
                                       String validCode, String date, int packageId, int visaQuantity, ProgressHandler handler) {
        HttpRequest request = newRequest("Cart", "custAddToCart");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("product_id", String.valueOf(data.getProductId()));
        request.addParameter("travelTime", date);
        request.addParameter("adult", String.valueOf(adult));
        request.addParameter("youth", String.valueOf(youth));
        request.addParameter("infant", String.valueOf(infant));
        // data.getCar() must not be null; its id and count become car_id and car_num.
        request.addParameter("car_id", String.valueOf(data.getCar().getCarId()));
        request.addParameter("car_num", String.valueOf(data.getCar().getCarCount()));
        request.addParameter("package_id", String.valueOf(packageId));
        // Visa fields are added only when the journey has a visa and visaQuantity is positive.
        if (data.getVisa() != null && visaQuantity > 0) {
            request.addParameter("visa_id", String.valueOf(data.getVisa().getVid()));
            request.addParameter("visa_num", String.valueOf(visaQuantity));
        }
        request.addParameter("name_first", contectFName);
        request.addParameter("name_second", contectSName);
        request.addParameter("phone", contectTel);
        request.addParameter("verify_code", validCode);
        ArrayNode arry = JsonUtils.newArrayNode();
        // One JSON object per schedule: day_sort carries getDayIndex and day_num carries
        // getDaySort.
        for (CustomSchedule schedule : data.getSchedules()) {
            ObjectNode on = JsonUtils.newObjectNode();
            on.put("travel_id", schedule.getTravelId());
            on.put("day_sort", schedule.getDayIndex());
            on.put("day_num", schedule.getDaySort());
            // day_num_cust is "1" when the schedule allows removal, else "0".
            on.put("day_num_cust", schedule.isAllowRemove() ? "1" : "0");
            // Hotel id and price are included only when the schedule has a hotel.
            if (schedule.getHotel() != null) {
                on.put("hotel_id", schedule.getHotel().getHotelId());
                on.put("hotel_price", schedule.getHotel().getHotelPrice());
            }
            ArrayNode ary = JsonUtils.newArrayNode();
            for (CustomDaytourBean item : schedule.getDaytours()) {
                // Each day tour is one string of product id and adult, youth and infant counts, so
                // pid 12 with 2, 1, 0 gives "12,2,1,0".
                ary.add(item.getPid() + "," + item.getAdultCount() + "," + item.getYouthCount() + "," + item.getInfantCount());
            }
            on.put("day_tour", ary);
            arry.add(on);
        }
        // All schedules go as one JSON text parameter; with no schedules it is "[]".
        request.addParameter("travel_info", arry.toString());
        HttpFactory.doPost(request, new CustomOrderCreateHandler(), handler);
    }

    public static void loadLongOrderDetail(String orderId, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "longDetail");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("order_id", orderId);
        HttpFactory.doPost(request, new CustomOrderQueryHandler(), handler);
    }

    public static void loadAreaDayTours(String areaId, int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Product", "getAreaDaytour");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("area_id", areaId);
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // HourTripPageCallback receives pageIndex along with the reply.
        HttpFactory.doPost(request, new HourTripPageCallback(pageIndex), handler);
    }

    public static void loadUserShares(String userId, int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Journey", "userShareList");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("user_id", userId);
        request.addParameter("page", String.valueOf(pageIndex));
        // Fixed page size of 500 rather than PAGE_SIZE, so one page holds up to 500 shares.
        request.addParameter("pageSize", String.valueOf(500));
        HttpFactory.doPost(request, new HighlightListCallback(), handler);
    }

    public static void loadPerfectOrder(int pageIndex, ProgressHandler handler) {
        HttpRequest request = newRequest("Order", "perfectOrder");
        request.addParameter("sid", SessionManager.getSid());
        request.addParameter("page", String.valueOf(pageIndex));
        request.addParameter("pageSize", String.valueOf(PAGE_SIZE));
        // OrderPageCallback receives pageIndex along with the reply.
        HttpFactory.doPost(request, new OrderPageCallback(pageIndex), handler);
    }

    /**
     * Base of the callbacks: adds a network check before a request and routes error text to the
     * caller's handler when one was given.
     */
    abstract static class ResponseHandler extends HttpWrapper {
        /**
         * Null with the no-argument constructor; set from a ProgressHandler, which must therefore
         * be a ToastHttpHandler.
         */
        private ToastHttpHandler toastHandler;

        /**
         * No toast handler, so onError falls back to this wrapper's own sendErrorMessage.
         */
        public ResponseHandler() {

        }

        public ResponseHandler(ProgressHandler handler) {
            this.toastHandler = handler;
        }

        @Override
        public boolean onStart() {
            // With no network, NETWORK_UNAVAILABLE is sent and false is returned instead of true.
            if (!NetworkUtil.isNetworkConnected()) {
                sendMessage(MessageCodes.NETWORK_UNAVAILABLE);
                return false;
            }
            return true;
        }

        @Override
        public void onError(String message) {
            // Null or empty messages are dropped; others go to the toast handler if set, otherwise
            // to this wrapper's sendErrorMessage.
            if (!StringUtils.isEmpty(message)) {
                if (toastHandler != null) {
                    toastHandler.sendErrorMessage(message);
                } else {
                    sendErrorMessage(message);
                }
            }
        }

        /**
         * Posts r to the wrapper's handler; with no handler, r is silently not run.
         */
        public void postToHandler(Runnable r) {
            if (getHandler() != null) {
                getHandler().post(r);
            }
        }
    }

    /** The callbacks that extend this name keep ResponseHandler's contract. */
    abstract static class ResponseCallback extends ResponseHandler {
    }

}
