/*
 * Holds shared static settings: the ad account IDs that Last and Tab1 pass to StartAppSDK.init,
 * and ad-server endpoints, of which Last posts to AD_BAN.
 */
package dark.world.whatapp.status2016;

public class Jon {
	public static String app_name = "";
	public static String DEV_ID = "YOUR_DEV_ID";
	public static String AD_APP_ID = "YOUR_APP_ID";

	public static String AD_LIST = "http://adserver.example/www/get_epic_hindi_app_ad_list.php";
	public static String AD_MAIN = "http://adserver.example/www/get_epic_hindi_app_ad.php";
	public static String AD_GIFT = "http://adserver.example/www/get_epic_hindi_app_ad_gift.php";
	public static String AD_BAN = "http://adserver.example/www/get_epic_hindi_app_ad_ban.php";

}
