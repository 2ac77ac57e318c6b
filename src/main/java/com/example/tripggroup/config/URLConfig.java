/*
 * Builds each absolute endpoint from one base string, using a local default when the property is
 * unset. Most page addresses are that base plus /h5/ plus a path named after the field. The API
 * and login bases add /PAAS, and the socket address gets its own scheme and port. Each string is
 * concatenated once at class load, so reassigning a non-final field changes only that field for
 * later readers.
 */
package com.example.tripggroup.config;

import android.app.Activity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/** Server addresses: every one comes from the system property app.server. */
public class URLConfig {

    /**
     * Read once when the class initializes; changing the property later has no effect on any field
     * here.
     */
    public static final String SERVER = System.getProperty("app.server", "http://localhost:18080");
    /**
     * Ends with a slash, so each page path is appended directly; for example, trainUrl becomes
     * SERVER followed by /h5/trainUrl.
     */
    private static final String H5 = SERVER + "/h5/";

    /** "0" = production, anything else = test; compared with == by the callers, so it stays a literal. */
    public static final String debugg = "0";
    public static final String tongye_debugg = "0";

    /**
     * Non-final, so an assignment elsewhere can switch the API base at runtime; apiServer and
     * loginServer start equal.
     */
    public static String apiServer = SERVER + "/PAAS";
    public static String loginServer = SERVER + "/PAAS";
    public static String tgApiServer = SERVER;
    public static int domain_tag = 0;
    /**
     * Computed by wsOf from SERVER during class initialization; as a final field it does not
     * follow later changes to apiServer or the others.
     */
    public static final String wsServer = wsOf(SERVER);

    /**
     * A single process-wide list; anything added stays referenced until it is removed.
     */
    public static List<Activity> memberActivityList = new ArrayList<>();

    public static String RegUrl = H5 + "RegUrl?from=app";
    public static String myTravelRouteUrl = H5 + "myTravelRouteUrl?from=app";
    /**
     * Ends with an open query parameter, so callers append the value directly, e.g. the user code
     * after user_code=.
     */
    public static String planServiceByH5 = H5 + "planServiceByH5?user_code=";
    public static String share_url = H5 + "share_url?id=";
    public static String invite_url = H5 + "invite_url?user_code=";
    public static String BusinessUrl = H5 + "BusinessUrl?travelId=";
    public static String HTTP_ORDER_CHECK_URL = H5 + "HTTP_ORDER_CHECK_URL?user_code=";
    /**
     * Ends with ?, so callers append a whole query string.
     */
    public static String FU_LI_SHOP_NEW = H5 + "FU_LI_SHOP_NEW?";
    /**
     * Only a path and query without a host, unlike the fields around it, so callers must join it
     * to a base address.
     */
    public static String dymaicTravelRequest = "/h5/TravelRequest?";
    public static String dymicApprovaRoutUrl = "/h5/MyApplyUrl?from=app";
    public static String ONLINE_SIGNING = H5 + "ONLINE_SIGNING";
    public static String orderCarRouteUrl = H5 + "orderCarRouteUrl";
    public static String orderTrainRouteUrl = H5 + "orderTrainRouteUrl";
    public static String orderPlaneListRouteUrl = H5 + "orderPlaneListRouteUrl";
    public static String orderHotelRouteUrl = H5 + "orderHotelRouteUrl";
    public static String enterPlaneListRouteUrl = H5 + "enterPlaneListRouteUrl";
    public static String MyAccountUrl = H5 + "MyAccountUrl";
    public static String ImportInvoice = H5 + "ImportInvoice";
    public static String myJifenUrl = H5 + "myJifenUrl";
    public static String feedBackUrl = H5 + "feedBackUrl";
    public static String MyInvoice = H5 + "MyInvoice";
    public static String onLineCustomerUrl = H5 + "onLineCustomerUrl";
    public static String commonorderRoutUrl = H5 + "commonorderRoutUrl";
    public static String chailvFootByH5 = H5 + "chailvFootByH5";
    public static String RecordUrl = H5 + "RecordUrl";
    public static String PurchaseList = H5 + "PurchaseList";
    public static String PersonalCenter = H5 + "PersonalCenter";
    public static String MyOrderUrl = H5 + "MyOrderUrl";
    public static String MyCoupon = H5 + "MyCoupon";
    public static String MYACCOUNT = H5 + "MYACCOUNT";
    public static String HTTP_CHECKWORK_MANAGER_TEST = H5 + "HTTP_CHECKWORK_MANAGER_TEST";
    public static String HOME_SIGN = H5 + "HOME_SIGN";
    public static String CallCenter = H5 + "CallCenter";
    public static String COMPANYACCOUNT = H5 + "COMPANYACCOUNT";
    public static String unionPay = H5 + "unionPay";
    public static String trainUrl = H5 + "trainUrl";
    public static String planeUrl = H5 + "planeUrl";
    public static String phoneAnswerUrl = H5 + "phoneAnswerUrl";
    public static String onNewlineCustomerUrl = H5 + "onNewlineCustomerUrl";
    public static String newLoanUrl = H5 + "newLoanUrl";
    public static String newGuideUrl = H5 + "newGuideUrl";
    public static String managerUrl = H5 + "managerUrl";
    public static String interUrl = H5 + "interUrl";
    public static String hotelUrl = H5 + "hotelUrl";
    public static String goLearningUrl = H5 + "goLearningUrl";
    public static String flightDynamic = H5 + "flightDynamic";
    public static String carUrl = H5 + "carUrl";
    public static String WelfareUrl = H5 + "WelfareUrl";
    public static String VERSION_INTRO = H5 + "VERSION_INTRO";
    public static String TravelData = H5 + "TravelData";
    public static String MyinvoiceRequest = H5 + "MyinvoiceRequest";
    public static String MyWallet = H5 + "MyWallet";
    public static String HelpInfoUrl = H5 + "HelpInfoUrl";
    public static String PersonalInfo = H5 + "PersonalInfo";
    public static String FU_LI_SHOP_NEW_TEST = H5 + "FU_LI_SHOP_NEW_TEST";
    public static String ForgetPwdByH5 = H5 + "ForgetPwdByH5";
    public static String MyApplyUrl = H5 + "MyApplyUrl";
    public static String TravelRequest = H5 + "TravelRequest";
    public static String UserRegisterByH5 = H5 + "UserRegisterByH5";
    public static String approvaRoutUrl = H5 + "approvaRoutUrl";
    public static String baoxianByH5 = H5 + "baoxianByH5";
    public static String busRoutUrl = H5 + "busRoutUrl";
    public static String canyinByH5 = H5 + "canyinByH5";
    public static String carRoutUrl = H5 + "carRoutUrl";
    public static String departDataUrl = H5 + "departDataUrl";
    public static String employeeSearch = H5 + "employeeSearch";
    public static String hotelRoutUrl = H5 + "hotelRoutUrl";
    public static String innerplaneRoutUrl = H5 + "innerplaneRoutUrl";
    public static String manager_map = H5 + "manager_map";
    public static String meetingByH5 = H5 + "meetingByH5";
    public static String messageCenterRouteUrl = H5 + "messageCenterRouteUrl";
    public static String outApplyByH5 = H5 + "outApplyByH5";
    public static String outApprovalByH5 = H5 + "outApprovalByH5";
    public static String planeRoutUrl = H5 + "planeRoutUrl";
    public static String positionUrl = H5 + "positionUrl";
    public static String reimbursement = H5 + "reimbursement";
    public static String signmentByH5 = H5 + "signmentByH5";
    public static String trainRoutUrl = H5 + "trainRoutUrl";
    public static String travelByH5 = H5 + "travelByH5";
    public static String travelPlan = H5 + "travelPlan";
    public static String travelStandard = H5 + "travelStandard";
    public static String youlunByH5 = H5 + "youlunByH5";
    public static String modifyPwdByH5 = H5 + "modifyPwdByH5";

    /**
     * Builds the socket address from SERVER's host on the next port up. An explicit port is used
     * as is; otherwise the scheme's default is assumed (443 for https, 80 for anything else).
     * https maps to wss and everything else to ws, and SERVER's path and query are dropped. The
     * default base on port 18080 gives a ws address on the same host at port 18081.
     */
    private static String wsOf(String server) {
        URI uri = URI.create(server);
        // getPort returns -1 when the URI names no port, which is why only positive values are
        // taken as explicit.
        int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        return ("https".equals(uri.getScheme()) ? "wss://" : "ws://") + uri.getHost() + ":" + (port + 1);
    }
}
