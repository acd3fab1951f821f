/*
 * Keeps the app's saved state in one private SharedPreferences file, named after the app_name
 * string resource with its spaces removed, and exposes it through static getter and setter pairs
 * keyed by the String constants below. Every getter and each int, boolean or float setter reopens
 * that file through getSharedPreferences, so they share one store and the class itself holds no
 * state. Those setters write with an editor and a synchronous commit, while String values go
 * through CommonUtils.putString and are read straight from the file. Reads fall back to per-key
 * defaults when a key was never written or after clearPrefrence or ClearData wipe the file.
 */
package com.syneno.collagemaker.background.editor.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.syneno.collagemaker.background.editor.utils.CommonUtils;

import com.syneno.collagemaker.background.editor.R;

/**
 * Holds only static members, and each one takes a Context. On the getter side that Context is used
 * only to resolve app_name and open the file, so any Context of this app gives the same store.
 */
public class SaveData {
    /**
     * Each constant is the literal key stored in the file, so changing a string here leaves data
     * saved under the old key unreadable by these accessors. Names and values differ for TopicFCM,
     * stored as "IsTokenFCM", and Logintype, stored as lowercase "logintype", so search the file
     * by value, not by name. Each key must keep one value type: the getters read it back with the
     * type their setter wrote, and reading a key with another type throws ClassCastException.
     */
    public static final String
            Login = "Login",
            Logintype = "logintype",

            CountryListOffline = "CountryListOffline",
            FistTimeOpen = "FistTimeOpen",
            IsSuccess = "IsSuccess",


            IsNotification = "IsNotification",
            IsGoogle = "IsGoogle",
            IsFacebook = "IsFacebook",

            IsVerify = "IsVerify",
            UserBlock = "UserBlock",
            NotificationCount = "NotificationCount",
            MobileAds = "MobileAds",
            MathsPuzzleID = "MathsPuzzleID",
            GK_QuizID = "GK_QuizID",
            BannerOne = "BannerOne",
            BannerTwo = "BannerTwo",
            InterstitialOne = "InterstitialOne",
            InterstitialTwo = "InterstitialTwo",
            NativeOne = "NativeOne",
            NativeTwo = "NativeTwo",

            NextBoost = "NextBoost",
            FBBannerOne = "FBBannerOne",
            FBBannerTwo = "FBBannerTwo",
            FBInterstitialOne = "FBInterstitialOne",
            FBInterstitialTwo = "FBInterstitialTwo",
            FBNativeOne = "FBNativeOne",
            FBNativeTwo = "FBNativeTwo",
            FBNativeBannerOne = "FBNativeBannerOne",
            FBNativeBannerTwo = "FBNativeBannerTwo",

            AppBannerOne = "AppBannerOne",
            AppBannerTwo = "AppBannerTwo",
            AppInterstitialOne = "AppInterstitialOne",
            AppInterstitialTwo = "AppInterstitialTwo",

            AppBannerThree = "AppBannerThree",
            AppBannerFour = "AppBannerFour",
            AppInterstitialThree = "AppInterstitialThree",
            AppInterstitialFour = "AppInterstitialFour",
            AppHelp = "AppHelp",
            AppRate = "AppRate",
            AppNextOne = "AppNextOne",
            AppNextTwo = "AppNextTwo",
            AppFistTimeOpen = "AppFistTimeOpen",
            AppCurrentClick = "AppCurrentClick",
            AppMaxClick = "AppMaxClick",
            VideoRate = "VideoRate",
            VideoHelp = "VideoHelp",
            VideoOne = "VideoOne",
            VideoTwo = "VideoTwo",
            Tab1 = "Tab1",
            Tab2 = "Tab2",
            Tab3 = "Tab3",
            Tab4 = "Tab4",
            Tab5 = "Tab5",
            Tab6 = "Tab6",
            Tab7 = "Tab7",
            Tab8 = "Tab8",
            Tab9 = "Tab9",
            Tab10 = "Tab10",

            CurrentDate = "CurrentDate",
            CurrentClick = "CurrentClick",
            Earned = "Earned",
            Bonus = "Bonus",

            LastLaunchDatePic = "LastLaunchDatePic",
            LastLaunchDate = "LastLaunchDate",


            key1_F_G_F = "key1_F_G_F",
            key2_F_G_F = "key2_F_G_F",
            key1_F_F_F = "key1_F_F_F",
            key2_F_F_F = "key2_F_F_F",
            key1_B_F_D = "key1_B_F_D",
            key2_B_F_D = "key2_B_F_D",
            key1_B_G_U = "key1_B_G_U",
            key2_B_G_U = "key2_B_G_U",
            key1_B_G_D = "key1_B_G_D",
            key2_B_G_D = "key2_B_G_D",
            firebase = "firebase",

            ID = "ID",
            Email = "Email",
            Name = "Name",
            FamilyName = "FamilyName",
            GivenName = "GivenName",
            PhotoUrl = "PhotoUrl",
            MobileNo = "MobileNo",
            Rs = "Rs",
            Doller = "Doller",
            MaxClick = "MaxClick",
            CountryCode = "CountryCode",
            DateOfBirth = "DateOfBirth",
            Address = "Address",
            City = "City",
            State = "State",
            Country = "Country",
            Role = "Role",
            AllInstalledApp = "AllInstalledApp",
            IsActive = "IsActive",
            YourPromort = "YourPromort",
            PromoCode = "PromoCode",
            ReferralCode = "ReferralCode",
            UniqueID = "UniqueID",
            TodayCount = "TodayCount",
            TodayDate = "TodayDate",
            SpinnerType = "SpinnerType",
            SpinnerTotal = "SpinnerTotal",
            SpinnerTotalComp = "SpinnerTotalComp",
            MyCoin = "MyCoin",
            NewCoin = "NewCoin",
            TelegramCoin = "TelegramCoin",
            YoutubeCoin = "YoutubeCoin",
            TelegramLink = "TelegramLink",
            YoutubeLink = "YoutubeLink",
            TopicFCM = "IsTokenFCM",
            TokenFCM = "TokenFCM",
            SpinnerClick = "SpinnerClick",
            SpinnerClickCount = "SpinnerClickCount",
            SpinnerDownload = "SpinnerDownload",
            SpinnerDownloadCount = "SpinnerDownloadCount",
            LoginToken = "LoginToken",
            FlipCoinID = "FlipCoinID",
            TodayDiceCount = "TodayDiceCount",
            TodayMathsCount = "TodayMathsCount",
            TodayGKCount = "TodayGKCount",
            TodayBonus = "TodayBonus",
            NextBonusTime = "NextBonusTime",
            NextSpin = "NextSpin",
            Balance = "Balance";

    /**
     * Resolves the file name on every call from app_name with each plain space removed, so an
     * app_name of "My App" opens the file "MyApp". Because the name follows the current resource
     * value, changing or localizing app_name points every accessor at a different file.
     * MODE_PRIVATE limits the file to this app.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences((context.getString(R.string.app_name)).replace(" ", ""), Context.MODE_PRIVATE);
    }

    /**
     * Wipes every key in the file, after which each getter returns its default. For example,
     * getFistTimeOpen reads true again and getTodayCount reads 10.
     */
    public static void clearPrefrence(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        // commit writes to disk on the calling thread before it returns. Its boolean result is
        // dropped, so a failed write is not reported to callers.
        editor.commit();
    }


    /**
     * Stores the raw count as given. Nothing here bounds it or compares it with getMaxClick, so
     * any range check belongs to the caller.
     */
    public static void setCurrentClick(Context context, int Click) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(CurrentClick, Click);
        editor.commit();
    }

    /**
     * Reads 0 until setCurrentClick has run, and again after the file is cleared.
     */
    public static int getCurrentClick(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(CurrentClick, 0);
    }

    /**
     * SpinnerDownload and SpinnerClick are flags that default to false. Their counters,
     * SpinnerDownloadCount and SpinnerClickCount, are separate int keys, so setting a flag leaves
     * its count untouched and the reverse.
     */
    public static void setSpinnerDownload(Context context, boolean download) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SpinnerDownload, download);
        editor.commit();
    }

    public static boolean getSpinnerDownload(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(SpinnerDownload, false);
    }

    public static void setSpinnerClick(Context context, boolean clicked) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(SpinnerClick, clicked);
        editor.commit();
    }

    public static boolean getSpinnerClick(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(SpinnerClick, false);
    }

    /**
     * Overwrites the stored count and offers no increment. To add one, a caller reads
     * getSpinnerDownloadCount, adds to it and writes the sum back, e.g. reads 2 and writes 3.
     */
    public static void setSpinnerDownloadCount(Context context, int download) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerDownloadCount, download);
        editor.commit();
    }

    public static int getSpinnerDownloadCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(SpinnerDownloadCount, 0);
    }


    public static void setSpinnerClickCount(Context context, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerClickCount, count);
        editor.commit();
    }

    public static int getSpinnerClickCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(SpinnerClickCount, 0);
    }


    /**
     * SpinnerTotal and SpinnerTotalComp are independent int keys, both 0 by default. Writing one
     * never updates the other.
     */
    public static void setSpinnerTotal(Context context, int total) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerTotal, total);
        editor.commit();
    }

    public static int getSpinnerTotal(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(SpinnerTotal, 0);
    }

    public static void setSpinnerTotalComp(Context context, int total) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(SpinnerTotalComp, total);
        editor.commit();
    }

    public static int getSpinnerTotalComp(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(SpinnerTotalComp, 0);
    }


    /**
     * AppCurrentClick and AppMaxClick live under their own keys, apart from CurrentClick and
     * MaxClick, so the two click counters never share a value.
     */
    public static void setAppCurrentClick(Context context, int Click) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(AppCurrentClick, Click);
        editor.commit();
    }

    public static int getAppCurrentClick(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(AppCurrentClick, 0);
    }


    public static void setAppMaxClick(Context context, int Click) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(AppMaxClick, Click);
        editor.commit();
    }

    public static int getAppMaxClick(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(AppMaxClick, 0);
    }


    /**
     * Defaults to 0. On a fresh install, a caller testing getCurrentClick() < getMaxClick() sees 0
     * < 0 and gets false until this is set.
     */
    public static void setMaxClick(Context context, int Click) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(MaxClick, Click);
        editor.commit();
    }

    public static int getMaxClick(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(MaxClick, 0);
    }


    /**
     * Stores the flag under IsSuccess. The getter reads false when it was never written.
     */
    public static void setIsSuccess(Context context, boolean Success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsSuccess, Success);
        editor.commit();
    }

    public static boolean getIsSuccess(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(IsSuccess, false);
    }

    /**
     * The parameter named Success is stored as the IsFacebook flag. This flag and IsGoogle are
     * separate keys and neither setter clears the other, so both can read true at once.
     */
    public static void setIsFacebook(Context context, boolean Success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsFacebook, Success);
        editor.commit();
    }

    public static boolean getIsFacebook(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(IsFacebook, false);
    }

    public static void setIsGoogle(Context context, boolean Success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsGoogle, Success);
        editor.commit();
    }

    public static boolean getIsGoogle(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(IsGoogle, false);
    }


    /**
     * Reads false until setIsNotification writes a value.
     */
    public static void setIsNotification(Context context, boolean Success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsNotification, Success);
        editor.commit();
    }

    public static boolean getIsNotification(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(IsNotification, false);
    }

    public static void setIsVerify(Context context, boolean Success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(IsVerify, Success);
        editor.commit();
    }

    public static boolean getIsVerify(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(IsVerify, false);
    }

    /**
     * UserBlock is kept as an int, not a boolean, so any int value round-trips unchanged; nothing
     * limits it to 0 or 1.
     */
    public static void setUserBlock(Context context, int userBlock) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(UserBlock, userBlock);
        editor.commit();
    }

    public static int getUserBlock(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(UserBlock, 0);
    }

    public static void setNotificationCount(Context context, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(NotificationCount, count);
        editor.commit();
    }

    public static int getNotificationCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(NotificationCount, 0);
    }

    /**
     * Reads the key "logintype" with default false. This flag is separate from the Login key that
     * getLogin reads, so the two flags are set and cleared independently.
     */
    public static boolean getLoginWithGuest(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(Logintype, false);
    }

    public static void setLoginWithGuest(Context context, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Logintype, success);
        editor.commit();
    }

    public static boolean getLogin(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(Login, false);
    }

    public static void setLogin(Context context, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(Login, success);
        editor.commit();
    }

    /**
     * Defaults to true, so a fresh install, or a file just cleared, reads true. A caller must call
     * setFistTimeOpen(false) for later launches to read false.
     */
    public static boolean getFistTimeOpen(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(FistTimeOpen, true);
    }

    public static void setFistTimeOpen(Context context, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(FistTimeOpen, success);
        editor.commit();
    }

    /**
     * Defaults to 10, not 0. A missing key therefore reads as 10 until setTodayCount stores
     * another number.
     */
    public static int getTodayCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(TodayCount, 10);
    }

    public static void setTodayCount(Context context, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(TodayCount, count);
        editor.commit();
    }

    /**
     * Defaults to true when TodayBonus was never written or the file was cleared.
     */
    public static boolean getTodayBonus(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(TodayBonus, true);
    }

    public static void setTodayBonus(Context context, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TodayBonus, success);
        editor.commit();
    }

    /**
     * Stored under the key "IsTokenFCM", not "TopicFCM"; the getter defaults to false.
     */
    public static boolean getTopicFCM(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(TopicFCM, false);
    }

    public static void setTopicFCM(Context context, boolean success) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(TopicFCM, success);
        editor.commit();
    }

    /**
     * putFloat keeps a 32-bit float, which holds about seven significant digits. For example,
     * 1234567.89 is stored as 1234567.875, so fractional amounts on large totals come back
     * rounded.
     */
    public static void setBonus(Context context, float bonus) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(Bonus, bonus);
        editor.commit();
    }

    /**
     * The literal 0 is widened to 0.0f and returned when Bonus was never written.
     */
    public static float getBonus(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getFloat(Bonus, 0);
    }

    /**
     * Earned is stored with the same float precision as Bonus, and the two keys are independent.
     */
    public static void setEarned(Context context, float earned) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(Earned, earned);
        editor.commit();
    }

    public static float getEarned(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getFloat(Earned, 0);
    }

    /**
     * String values are written through CommonUtils.putString with the context, key and value,
     * while the matching getter reads getSharedPreferences directly. The getter sees a value set
     * here only if it lands in that same file under the same key. The constant is qualified as
     * SaveData.NextBonusTime because the parameter of the same name shadows it.
     */
    public static void setNextBonusTime(Context context, String NextBonusTime) {
        CommonUtils.putString(context, SaveData.NextBonusTime, NextBonusTime);
    }

    /**
     * Returns an empty string when the key is absent, so a caller that parses this as a time must
     * check for that case first.
     */
    public static String getNextBonusTime(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(NextBonusTime, "");
    }

    /**
     * Written through CommonUtils.putString and read back by getTodayDate below, which returns an
     * empty string before the first write.
     */
    public static void setTodayDate(Context context, String value) {
        CommonUtils.putString(context, TodayDate, value);
    }

    public static String getTodayDate(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(TodayDate, "");
    }


    /**
     * NextBoost follows the same pattern: a String write through CommonUtils.putString, with
     * getNextBoost returning an empty string while the key is absent.
     */
    public static void setNextBoost(Context context, String value) {
        CommonUtils.putString(context, NextBoost, value);
    }

    public static String getNextBoost(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(NextBoost, "");
    }

    /**
     * Repeats the steps of clearPrefrence: it empties the same file, and each getter in this class
     * then reads its default.
     */
    public static void ClearData(Context context) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Takes one String. Several entries must be joined into that single value by the caller and
     * split again after getAllInstalledApp.
     */
    public static void setAllInstalledApp(Context context, String allinstalledapp) {
        CommonUtils.putString(context, AllInstalledApp, allinstalledapp);
    }


    public static String getAllInstalledApp(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(AllInstalledApp, "");
    }


    /**
     * Stores the value under the AppNextTwo key through CommonUtils.putString.
     */
    public static void setAppNextTwo(Context context, String value) {
        CommonUtils.putString(context, AppNextTwo, value);
    }


    /**
     * YourPromort is stored as a float with default 0, so it has the same precision limit as
     * Bonus.
     */
    public static float getYourPromort(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getFloat(YourPromort, 0);
    }

    public static void setYourPromort(Context context, float bonus) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(YourPromort, bonus);
        editor.commit();
    }


    /**
     * IsActive is a String, not a boolean, so callers compare its text. An absent key reads as an
     * empty string.
     */
    public static String getIsActive(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(IsActive, "");
    }

    public static void setIsActive(Context context, String value) {
        CommonUtils.putString(context, IsActive, value);
    }


    /**
     * Each key getter in this group reads its own constant and returns an empty string while that
     * key is absent.
     */
    public static String getKey1_F_G_F(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key1_F_G_F, "");
    }

    /**
     * Takes the value first and the Context second, the reverse of the other setters here.
     * Swapping the arguments does not compile, because String and Context are distinct types.
     */
    public static void setKey1_F_G_F(String value, Context context) {
        CommonUtils.putString(context, key1_F_G_F, value);
    }


    public static String getKey2_F_G_F(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key2_F_G_F, "");
    }

    public static void setKey2_F_G_F(String value, Context context) {
        CommonUtils.putString(context, key2_F_G_F, value);
    }

    public static String getKey1_F_F_F(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key1_F_F_F, "");
    }

    public static void setKey1_F_F_F(String value, Context context) {
        CommonUtils.putString(context, key1_F_F_F, value);
    }


    public static String getKey2_F_F_F(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key2_F_F_F, "");
    }

    public static void setKey2_F_F_F(String value, Context context) {
        CommonUtils.putString(context, key2_F_F_F, value);
    }

    public static String getKey1_B_F_D(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key1_B_F_D, "");
    }

    public static void setKey1_B_F_D(String value, Context context) {
        CommonUtils.putString(context, key1_B_F_D, value);
    }


    public static String getKey2_B_F_D(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key2_B_F_D, "");
    }

    public static void setKey2_B_F_D(String value, Context context) {
        CommonUtils.putString(context, key2_B_F_D, value);
    }

    public static String getKey1_B_G_U(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key1_B_G_U, "");
    }

    public static void setKey1_B_G_U(String value, Context context) {
        CommonUtils.putString(context, key1_B_G_U, value);
    }


    public static String getKey2_B_G_U(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key2_B_G_U, "");
    }

    public static void setKey2_B_G_U(String value, Context context) {
        CommonUtils.putString(context, key2_B_G_U, value);
    }


    public static String getKey1_B_G_D(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key1_B_G_D, "");
    }

    public static void setKey1_B_G_D(String value, Context context) {
        CommonUtils.putString(context, key1_B_G_D, value);
    }


    public static String getKey2_B_G_D(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(key2_B_G_D, "");
    }

    public static void setKey2_B_G_D(String value, Context context) {
        CommonUtils.putString(context, key2_B_G_D, value);
    }


    /**
     * AppRate, AppHelp, VideoRate and VideoHelp are plain String keys. Each reads an empty string
     * until its setter writes a value.
     */
    public static String getAppRate(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(AppRate, "");
    }

    public static void setAppRate(Context context, String value) {
        CommonUtils.putString(context, AppRate, value);
    }


    public static String getAppHelp(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(AppHelp, "");
    }

    public static void setAppHelp(Context context, String value) {
        CommonUtils.putString(context, AppHelp, value);
    }

    public static String getVideoRate(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(VideoRate, "");
    }

    public static void setVideoRate(Context context, String value) {
        CommonUtils.putString(context, VideoRate, value);
    }

    public static String getVideoHelp(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(VideoHelp, "");
    }

    public static void setVideoHelp(Context context, String value) {
        CommonUtils.putString(context, VideoHelp, value);
    }

    /**
     * Reads the key "firebase". The primitive result of getBoolean is boxed into a Boolean, so
     * this never returns null and reads false when the key is absent.
     */
    public static Boolean getfirsttimeBoolean(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        return preferences.getBoolean(firebase, false);
    }

    /**
     * putBoolean takes a primitive, so isdone is unboxed first. A null argument therefore throws
     * NullPointerException before anything is written.
     */
    public static void setFirsttimeBoolean(Context context, Boolean isdone) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(firebase, isdone);
        editor.commit();
    }

    /**
     * SpinnerType is read as a String with an empty default. Its setter writes through
     * CommonUtils.putString.
     */
    public static String getSpinnerType(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(SpinnerType, "");
    }

    public static void setSpinnerType(Context context, String value) {
        CommonUtils.putString(context, SpinnerType, value);
    }

    /**
     * Returns an empty string when no token was saved, including right after clearPrefrence or
     * ClearData.
     */
    public static String getLoginToken(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(LoginToken, "");
    }

    public static void setLoginToken(Context context, String value) {
        CommonUtils.putString(context, LoginToken, value);
    }

    /**
     * Holds the whole list as one String value. SharedPreferences keeps the file's contents in
     * memory once loaded, so a large list enlarges what every read of this file loads.
     */
    public static String getCountryListOffline(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(CountryListOffline, "");
    }

    public static void setCountryListOffline(Context context, String value) {
        CommonUtils.putString(context, CountryListOffline, value);
    }

    /**
     * NextSpin is a String key. It reads as an empty string before setNextSpin runs, so a caller
     * must check for that before parsing it.
     */
    public static String getNextSpin(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(NextSpin, "");
    }

    public static void setNextSpin(Context context, String value) {
        CommonUtils.putString(context, NextSpin, value);
    }

    /**
     * Role is read as a String with an empty default, and setRole writes it through
     * CommonUtils.putString like the other String keys.
     */
    public static String getRole(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString(Role, "");
    }

    public static void setRole(Context context, String value) {
        CommonUtils.putString(context, Role, value);
    }


}
