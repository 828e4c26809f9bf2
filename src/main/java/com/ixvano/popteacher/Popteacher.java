/*
 * Sets up the app process at startup and holds shared session state for the rest of the app.
 * onCreate runs the local database, the emoji table, the download directory, push, the chat SDK, a
 * bitmap cache and the image loader, in an order where later steps rely on fields set by earlier
 * ones. Login details live both in static fields and in shared preferences, read through lazy
 * getters that need applicationContext, which initEMChat sets. logout and clear undo the session
 * state, and a connection listener reacts to chat disconnects while isLogin is true.
 */
package com.ixvano.popteacher;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.DbOpenHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.receiver.VoiceCallReceiver;
import com.ixvano.application.MumianApplication;
import com.ixvano.library.Db;
import com.ixvano.popteacher.activity.DialogActivity;
import com.ixvano.popteacher.entity.Data;
import com.ixvano.popteacher.entity.EMUser;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.bitmapcache.BitmapLruCache;

public class Popteacher extends MumianApplication {

	public static final String SENDMESSAGE_VOICE="sendmessage_voice";
	public static final String SENDMESSAGE_PHOTO="sendmessage_photo";
	public static final String SENDMESSAGE_PHOTO_SENCOD="sendmessage_photo_sencod";
	
	

	public static final String USERFIRST = "userfirst";
	public static final String MY_FRAGMENT_IMAGE_URL="my_fragment_image_url";
	public static final String MY_FRAGMENT_IMAGE_HEAD_URL="my_fragment_image_head_url";
	public static final String HEAD_CAMMER = "head_cammer";
	public static final String HEAD_PHOTO = "head_photo";

	public static final String NUMBER_PASSWORD="number_password";
	public static final String NUMBER_PHONE="number_phone";
	
	public static final String PHOTO_AND_CAMMER = "photo_and_cammer";
	public static final String PHOTO_AND_CAMMER_FILE = "photo_and_cammer_file";
	public static final String PHOTO_AND_CAMMER_FILE_MYFRAGMENT = "photo_and_cammer_file_myfragment";
	public static final String SEND_VOICE_FILE = "send_voice_and_cammer_file";
	public static final String SEND_CAMMER_FILE = "send_photo_and_cammer_file";
	public static final String SEND_MONEY = "send_voice_and_cammer_money";
	
	public static final String CLASSFRAGMENTCOURSE_VOICE="classfragmentcourse_voice";
	public static final String SENDACTIVITY_EDTOER = "sendactivity_edtoer_db";
	public static final String SENDACTIVITY_EDTOER_FILE = "sendactivity_edtoer_db_file";
	
	public static final String SENDACTIVITY_EDTOER_FILE_imageview="sendactivity_edtoer_db_file_imageview";
	public static final String CLASS_COURSE_TIME="class_course_time";
	
	public static final String POPTEACHER_UID="popteacher_uid";

	// POP学生平台域名
	public static final String SERVER_URL = "http://popmobile.example/popschool/";

	/**
	 * Message kind codes: text is 0, image 1 and sound 2.
	 */
	public static final int MSG_IMAGE = 0x000001;
	public static final int MSG_SOUND = 0x000002;
	public static final int MSG_TEXT = 0x000000;
	public static final int MSG_MAIN_TIMER_OK = 1009;
	public static final int MSG_MAIN_UPDATE_OK = 1010;
	public static final int timeOUt = 10000;

	// 教师端
	public static final String getTeacherPushedClass = SERVER_URL
			+ "pop?action=getTeacherPushedClass";
	public static final String getTeacherPushedClassDetail = SERVER_URL
			+ "pop?action=getTeacherPushedClassDetail";
	public static final String teacherQueryPushClass_URL=SERVER_URL
			+"pop?action=teacherQueryPushClass";
	public static final String teacherPushClass = SERVER_URL
			+ "pop?action=teacherPushClass";
	public static final String getClassShareFileList = SERVER_URL
			+ "pop?action=classShareFileList";
	public static final String getTeacherDeleteClassFile = SERVER_URL
			+ "pop?action=deleteShareFile";
	public static final String getTeacherGetFileList = SERVER_URL
			+ "pop?action=teacherGetFileList";
	public static final String getTeacherShareFile = SERVER_URL
			+ "pop?action=teacherShareFile";
	public static final String getTeacherDeleteFile = SERVER_URL
			+ "pop?action=teacherDeleteFile";

	public static final String KEY_NEW_VERSION = "vickeynce-key-new-version";
	public static final String INDEX_ACTIVITY_LOGN = "index_activity_logn";

	/**
	 * Key in the default shared preferences that getUserName reads and setUserName writes.
	 */
	public final String PREF_USERNAME = "username";

	public static int NUM = 39;
	/**
	 * MyConnectionListener reacts to a disconnect only while this is true.
	 */
	public static boolean isLogin = false;
	public static String phone = null;
	public static String pwd = null;
	/**
	 * Overwritten by each getPopToken call with the stored "pop-token" value, or null when none is
	 * stored.
	 */
	public static String popToken = "";
	public static String currentUserNick = "";// 登录用户环信昵称
	public static String currentImageUrl;// 登录用户头像地址
	public static String userId;// POP用户Id
	public static String chatId;//环信Id
	public static List<EMUser> emUserMapingList = new ArrayList<EMUser>();
	/**
	 * Assigned at the start of initEMChat; the preference getters, getContactList and the
	 * notification callbacks all resolve through it, so they fail if called before onCreate
	 * reaches initEMChat.
	 */
	public static Context applicationContext;
	private static Popteacher instance;
	
	/**
	 * Computed once when the class loads, from the external storage root at that moment.
	 */
	public static final String PICTURE_FILE_HOME = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.mumian";
	/**
	 * Set by getBaseDir; null when the external files directory cannot be obtained, and getImgDir
	 * then falls back to a relative "img" path.
	 */
	public static File fBaseDir;
	private static final String PREF_PWD = "pwd";
	private String userName = null;
	private String password = null;
	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	private static Popteacher mApplication;
	private BitmapLruCache mCache;
	public static final int NUM_PAGE = 2;
	public static final int FACE_TOTAL = 60;
	/**
	 * LinkedHashMap keeps the faces in the order initFaceMap adds them, so anything iterating the
	 * map sees the same order every time.
	 */
	private Map<String, Integer> mFaceMap = new LinkedHashMap<String, Integer>();
	/**
	 * In-memory contact cache loaded lazily by getContactList; setting it to null makes the next
	 * read reload from the database.
	 */
	private Map<String, User> contactList;
	public boolean isEmLogin = false;
	private Data data;

	public Popteacher(){};
	public synchronized static Popteacher getInstance(){
		return mApplication;
	}
	public Map<String, Integer> getFaceMap(){
		// Callers get null rather than an empty map when no faces have been loaded.
		return !mFaceMap.isEmpty() ? mFaceMap : null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// The context is stored first because getBaseDir and the preference helpers use it.
		context = getApplicationContext();
		
		// A database init failure is only printed, so startup continues without it.
		try {
			Db.init(context);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		mApplication = this;
		initFaceMap();
		// getBaseDir must run before setmCache, because setmCache builds its cache folder under
		// getImgDir, which sits inside fBaseDir.
		getBaseDir();
		initJPush();
		initEMChat();
		setmCache();
		initImageLoader(this.getApplicationContext());

	}
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Picks the downloads folder in external app storage when the card is mounted, otherwise a
	 * "Download"-type subfolder of internal files, then creates it if needed and warns by toast if
	 * it cannot be used.
	 */
	public static void getBaseDir() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fBaseDir = context
					.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		} else {
			fBaseDir = new File(context.getFilesDir(),
					Environment.DIRECTORY_DOWNLOADS);
		}
		// getExternalFilesDir can return null, in which case no folder checks or toasts happen.
		if (fBaseDir != null) {
			if (!fBaseDir.exists()) {
				// mkdir creates only the last path level, so a missing parent makes this fail and
				// shows the toast.
				if (!fBaseDir.mkdir()) {
					Toast.makeText(context, "缓存目录不能写", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Runs even after a failed mkdir, so both toasts can appear for one folder.
			if (!fBaseDir.isDirectory()) {
				Toast.makeText(context, "缓存目录名已存在但不是目录",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	//获取图片目录，不存在时创建
	public static File getImgDir() {
		// With fBaseDir null, this File resolves to the relative path "img".
		File dir = new File(fBaseDir, "img");
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}
	/**
	 * Maps 60 bracketed text tokens such as "[weixiao]" to drawable ids, matching FACE_TOTAL; a
	 * message containing "[ku]" can be drawn with R.drawable.ku.
	 */
	private void initFaceMap() {
		mFaceMap.put("[weixiao]", R.drawable.weixiao);
		mFaceMap.put("[piezui]", R.drawable.piezui);
		mFaceMap.put("[se]", R.drawable.se);
		mFaceMap.put("[fadai]", R.drawable.fadai);
		mFaceMap.put("[deyi]", R.drawable.deyi);
		mFaceMap.put("[liulei]", R.drawable.liulei);
		mFaceMap.put("[haixiu]", R.drawable.haixiu);
		mFaceMap.put("[bizui]", R.drawable.bizui);
		mFaceMap.put("[shui]", R.drawable.shui);
		mFaceMap.put("[daku]", R.drawable.daku);
		mFaceMap.put("[ganga]", R.drawable.ganga);
		mFaceMap.put("[fanu]", R.drawable.fanu);
		mFaceMap.put("[tiaopi]", R.drawable.tiaopi);
		mFaceMap.put("[ziya]", R.drawable.ziya);
		mFaceMap.put("[jingya]", R.drawable.jingya);
		mFaceMap.put("[nanguo]", R.drawable.nanguo);
		mFaceMap.put("[ku]", R.drawable.ku);
		mFaceMap.put("[lenghan]", R.drawable.lenghan);
		mFaceMap.put("[zhuakuang]", R.drawable.zhuakuang);
		mFaceMap.put("[tu]", R.drawable.tu);
		mFaceMap.put("[touxiao]", R.drawable.touxiao);
		mFaceMap.put("[yukuai]", R.drawable.yukuai);
		mFaceMap.put("[baiyan]", R.drawable.baiyan);
		mFaceMap.put("[aoman]", R.drawable.aoman);
		mFaceMap.put("[jie]", R.drawable.jie);
		mFaceMap.put("[kun]", R.drawable.kun);
		mFaceMap.put("[jingkong]", R.drawable.jingkong);
		mFaceMap.put("[liuhan]", R.drawable.liuhan);
		mFaceMap.put("[hanxiao]", R.drawable.hanxiao);
		mFaceMap.put("[youxian]", R.drawable.youxian);
		mFaceMap.put("[fendou]", R.drawable.fendou);
		mFaceMap.put("[zhouma]", R.drawable.zhouma);
		mFaceMap.put("[yiwen]", R.drawable.yiwen);
		mFaceMap.put("[xu]", R.drawable.xu);
		mFaceMap.put("[yun]", R.drawable.yun);
		mFaceMap.put("[fengle]", R.drawable.fengle);
		mFaceMap.put("[shuai]", R.drawable.shuai);
		mFaceMap.put("[kulu]", R.drawable.kulu);
		mFaceMap.put("[qiaoda]", R.drawable.qiaoda);
		mFaceMap.put("[zaijian]", R.drawable.zaijian);
		mFaceMap.put("[cahan]", R.drawable.cahan);
		mFaceMap.put("[koubi]", R.drawable.koubi);
		mFaceMap.put("[guzhang]", R.drawable.guzhang);
		mFaceMap.put("[qiudale]", R.drawable.qiudale);
		mFaceMap.put("[huaixiao]", R.drawable.huaixiao);
		mFaceMap.put("[zuohengheng]", R.drawable.zuohengheng);
		mFaceMap.put("[youhengheng]", R.drawable.youhengheng);
		mFaceMap.put("[haqian]", R.drawable.haqian);
		mFaceMap.put("[bishi]", R.drawable.bishi);
		mFaceMap.put("[weiqu]", R.drawable.weiqu);
		mFaceMap.put("[kuaikule]", R.drawable.kuaikule);
		mFaceMap.put("[yinxian]", R.drawable.yinxian);
		mFaceMap.put("[qinqin]", R.drawable.qinqin);
		mFaceMap.put("[xia]", R.drawable.xia);
		mFaceMap.put("[kelian]", R.drawable.kelian);
		mFaceMap.put("[caidao]", R.drawable.caidao);
		mFaceMap.put("[xigua]", R.drawable.xigua);
		mFaceMap.put("[pijiu]", R.drawable.pijiu);
		mFaceMap.put("[lanqiu]", R.drawable.lanqiu);
		mFaceMap.put("[pingpang]", R.drawable.pingpang);
	}

	/**
	 * 初始化环信
	 */
	private void initEMChat() {

		// These are set before the process check, so even a process that skips chat setup has
		// applicationContext for the preference getters.
		applicationContext = this;
		instance = this;
		final UserDao userDao= new UserDao(applicationContext);
        // 获取当前进程的 pid
        int pid = android.os.Process.myPid();
        // 获取当前进程名
        String processAppName = getAppName(pid);
        // 进程名为空时不是应用主进程
        if (processAppName == null
                || processAppName.equals("")) {
           // 此时不初始化环信 SDK
            return;
        }

		// The SDK must be initialised before its options are read and listeners are added below.
		EMChat.getInstance().init(this);
        // 开启调试模式
		EMChat.getInstance().setDebugMode(true);
		Log.d("EMChat Demo", "initialize EMChat SDK");

		// 获取到EMChatOptions对象
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();

		// Contacts are kept as a roster and friend requests are accepted without asking the user.
		options.setUseRoster(true);
		options.setAcceptInvitationAlways(true);
		// 新消息提示声音和震动
		options.setNotifyBySoundAndVibrate(true);
		options.setNoticeBySound(true);
		options.setNoticedByVibrate(true);
		// 设置是否使用 speaker 播放语音
		options.setUseSpeaker(true);
		
        options.setOnNotificationClickListener(new OnNotificationClickListener() {
			
			@Override
			public Intent onNotificationClick(EMMessage message) {
				// Tapping a notification opens ChatActivity: chatType 1 carries the sender id and
				// a display name, chatType 2 carries the group id.
				Intent intent = new Intent(applicationContext, ChatActivity.class);
				EMMessage.ChatType chatType = message.getChatType();
				User user=userDao.getContact(message.getFrom());
				if (chatType == EMMessage.ChatType.Chat) {                      // 单聊信息
				    intent.putExtra("userId", message.getFrom());
				    intent.putExtra("chatType", 1);
				    // Falls back to the raw sender id when the sender is not in the local contact
				    // table.
				    intent.putExtra("nincName", user == null ? message.getFrom () : user.getNick ());
				} else {                                                        // 群聊信息
				    // message.getTo()为群聊id  
				    intent.putExtra("groupId", message.getTo());
				    intent.putExtra("chatType", 2);
				}
				return intent;
			}
		});

		// 登录状态监听
		EMChatManager.getInstance().addConnectionListener(
				new MyConnectionListener());

		options.setNotifyText(new OnMessageNotifyListener() {
			@Override
			public String onNewMessageNotify(EMMessage message) {
				// 设置状态栏的消息提示，可以根据message的类型做相应提示
				User user = userDao.getContact(message.getFrom());
				// Builds "name:digest"; for example an image from an unknown sender "u1" shows as
				// "u1:[图片]".
				return user == null ? message.getFrom() + ":" + getMessageDigest(message, getApplicationContext()) : user.getNick() + ":" + getMessageDigest(message, getApplicationContext());
			}

			@Override
			public String onLatestMessageNotify(EMMessage message,
					int fromUsersNum, int messageNum) {
				User user = userDao.getContact(message.getFrom());
				// Gives the same text as a single new message; the sender and message counts are
				// ignored.
				return user == null ? message.getFrom() + ":" + getMessageDigest(message, getApplicationContext()) : user.getNick() + ":" + getMessageDigest(message, getApplicationContext());
			}

			@Override
			public String onSetNotificationTitle(EMMessage message) {
				// 修改标题
				// 这里使用默认的应用名称
				return null;
			}

		});

		// 注册语音通话来电的广播接收者
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance()
				.getIncomingVoiceCallBroadcastAction());
		registerReceiver(new VoiceCallReceiver(), callFilter);
	}

	/**
	 * Turns a message into short notification text by type, a fixed bracket label for media and
	 * the body text for text messages.
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// Received locations use a fixed label, while sent ones use the location_prefix string
			// resource.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = "[位置]";
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = "[图片]";
			break;
		case VOICE:// 语音消息
			digest = "[语音]";
			break;
		case VIDEO: // 视频消息
			getStrng(context, R.string.video);
			digest = "[视频]";
			break;
		case TXT: // 文本消息
			// Text messages flagged with the "is_voice_call" attribute get the voice_call resource
			// string put before their body.
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = "[文件]";
			break;
		default:
			// Unknown types yield an empty digest, so the notification reads just "sender:".
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	private String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取内存中好友user list
	 * 
	 * @return
	 */
	public Map<String, User> getContactList() {
		// Loads from the database only once a user name is stored and the cache is empty; with no
		// stored name it returns null.
		if (getUserName() != null && contactList == null) {
			UserDao dao = new UserDao(applicationContext);
			// 获取本地好友user list到内存,方便以后获取好友list
			contactList = dao.getContactList();

		}
		return contactList;

	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public void setStrangerList(Map<String, User> contactList) {
	}

	/**
	 * 获取当前登录用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		// Cached after the first non-null read; while nothing is stored, each call reads the
		// preferences again.
		if (userName == null) {
			userName = PreferenceManager.getDefaultSharedPreferences(
					applicationContext).getString(PREF_USERNAME, null);
		}
		return userName;
	}

	public String getPassword() {
		if (password == null) {
			password = PreferenceManager.getDefaultSharedPreferences(
					applicationContext).getString(PREF_PWD, null);
		}
		return password;
	}

	public void setUserName(String username) {
		// A null name is ignored, and the in-memory copy changes only when the commit succeeds.
		if (username != null) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
			if (preferences.edit().putString(PREF_USERNAME, username).commit()) {
				userName = username;
			}	
		}
	}

	public String getPopToken() {
		popToken = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("pop-token", null);
		return popToken;
	}
	public void setPassword(String pwd) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		// With pwd null, putString removes the key, so a later getPassword returns null.
		if (preferences.edit().putString(PREF_PWD, pwd).commit()) {
			password = pwd;
		}
	}
	/**
	 * 获取进程名称
	 */
	private String getAppName(int pID) {
        String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
        	ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pID) {
                    // For a process named like "package:suffix", getApplicationInfo throws, the
                    // catch swallows it and the scan goes on, so the method ends up returning
                    // null.
                    pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
       }
        return processName;
	}
	/**
	 * Starts the push SDK with debug logging on.
	 */
	public void initJPush(){
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
	/**
	 * 退出登录
	 */
	public void logout() {
		// The chat logout runs only while connected; the local database is closed and the stored
		// password, contact cache and data are reset, but the user name stays stored.
		if (EMChatManager.getInstance().isConnected()) {
			EMChatManager.getInstance().logout();
		}
		DbOpenHelper.getInstance(applicationContext).closeDB();
		// 重置一下变量
		setPassword(null);
		setContactList(null);
		data=null;
	}
	/**
	 * Does a full logout, blanks the "userinfo" credentials and resets the static profile strings
	 * to empty; isLogin is left as it was.
	 */
	public void clear() {
		logout();
		clearSharePreferece();
		currentUserNick = "";
		currentImageUrl = "";
		userId = "";
		chatId = "";
	}
	private void clearSharePreferece() {
		SharedPreferences spe = applicationContext.getSharedPreferences(
				"userinfo", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = spe.edit();
		// Blank strings are written rather than removing the keys, so readers get "" instead of
		// their default.
		ed.putString("userName", "");
		ed.putString("userPwd", "");
		ed.commit();
	}
	/**
	 * Stores the POP user id, nickname and phone in the "popUsers" preferences file, separate from
	 * the default preferences the getters use.
	 */
	public void SetData(String userId, String popNick, String popPhone) {
		SharedPreferences spe = applicationContext.getSharedPreferences(
				"popUsers", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = spe.edit();
		ed.putString("popUserId", userId);
		ed.putString("popNick", popNick);
		ed.putString("popPhone", popPhone);
		ed.commit();
	}
	public BitmapLruCache getBitmapCache(){
		return mCache;
	}
	public static Popteacher getApplication(Context context){
		// Callers pass any Context and get this application object through a cast.
		return (Popteacher)context.getApplicationContext();
	}
	public void setmCache() {
        // The cache lives in fBaseDir/img/mCache_photo; mkdirs also creates any missing parent
        // folders.
        File cacheLocation = new File(getImgDir(), mCache_photo);
        cacheLocation.mkdirs();
        BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
        // The memory cache size is derived from the available heap, and bitmaps are also kept on
        // disk.
        builder.setMemoryCacheEnabled(true)
                .setMemoryCacheMaxSizeUsingHeapSize();
        builder.setDiskCacheEnabled(true)
                .setDiskCacheLocation(cacheLocation);
        mCache = builder.build();
	}
	public static final String mCache_photo = "mCache_photo";
	/**
	 * 创建全局ImageLoder配置
	 * @param context
	 */
	public static void initImageLoader(Context context)
    {
        // One shared loader config: loads run below normal thread priority, newest requests first
        // (LIFO), one size per image in memory, and disk storage capped at 100 files and 50 MiB
        // with MD5-hashed file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5加密
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        //Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
	/**
	 * Listens to chat connection state; only a disconnect while logged in has any effect.
	 */
	class MyConnectionListener implements ConnectionListener {

		@Override
		public void onReConnecting() {
		}

		@Override
		public void onReConnected() {
		}

		@Override
		public void onDisConnected(String errorString) {
			if (isLogin) {
				// A disconnect whose reason contains "conflict" opens DialogActivity with a
				// conflict flag; any other reason shows a toast.
				if (errorString != null && errorString.contains("conflict")) {
					Intent intent = new Intent(applicationContext,
							DialogActivity.class);
					// NEW_TASK is needed because the activity is started from the application, not
					// from an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("conflict", true);
					startActivity(intent);
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"连接不到聊天服务器", Toast.LENGTH_SHORT);
					toast.show();
				}

			}
		}

		@Override
		public void onConnecting(String progress) {
		}

		@Override
		public void onConnected() {

		}

	}

}
