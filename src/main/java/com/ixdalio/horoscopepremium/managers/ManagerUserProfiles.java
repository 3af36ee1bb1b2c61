package com.ixdalio.horoscopepremium.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.ixdalio.android.analytics.Analytics;
import com.ixdalio.horoscopepremium.Config;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerUserProfiles
{
	public interface ProfileUsersListener
	{

		/**
		 * Called when a user profile has been edited, before the new
		 * information is saved in file.
		 * 
		 * The listeners are called on the thread that edited the profile.
		 * @param newUserProfile new information of the edited user
		 */
		public void onUserProfileEdited(UserProfile newUserProfile);
		/**
		 * usersList is the manager's mutable backing list, not the read-only view.
		 */
		public void onUserProfilesChanged(ArrayList<UserProfile> usersList);
		/**
		 * Called on the thread that called setSelectedProfile. Not called when deleteProfile
		 * clears the selection.
		 */
		public void onSelectedUserChanged(UserProfile userProfile);
		/**
		 * Called when the User Profiles have been saved in file (or the
		 * asynchronous saving failed), after the user has changed them
		 * (delete, add, edit, etc).
		 * 
		 * The listeners are called on the main thread.
		 * @param result true if the saving in the file was successful, false otherwise
		 */
		public void onUsersProfilesSaved(boolean result);
	}

    /**
     * Generates profile ids. Only INSTANCES[0] is ever used by id(), so the low 8 bits of every id
     * are zero.
     */
    public static class SUID {


        /**
         * AtomicLong, so concurrent id() calls from different threads still get distinct counter
         * values.
         */
        private AtomicLong INC = new AtomicLong(0);

        private int instanceId;

        private static final int MAX_INSTANCE_ID = 1;

        private static final long COUNTER_MASK = 0xFFFFFF;

        /**
         * Holds MAX_INSTANCE_ID + 1 = 2 instances, indexed 0..MAX_INSTANCE_ID.
         */
        private static final SUID[] INSTANCES = new SUID[MAX_INSTANCE_ID + 1];


        static {
            for (int i = 0; i <= MAX_INSTANCE_ID; ++i) {
                INSTANCES[i] = new SUID(i);
            }
        }


        private SUID(int instanceId) {
            this.instanceId = instanceId;
        }


        // time in ~seconds in the high bits, then a counter, then the instance id
        private long next() {
            // Time takes bits 32 and up, the counter bits 8-31, the instance bits 0-7. Example:
            // millis 1024000 >> 10 = 1000, counter 1, instance 0 gives 1000 * 2^32 + 256. The
            // counter wraps after 0xFFFFFF values.
            return ((System.currentTimeMillis() >> 10) << 32) + ((INC.incrementAndGet() & COUNTER_MASK) << 8) + instanceId;
        }


        public static long id() {
            return INSTANCES[0].next();
        }
    }

	static String FILE_NAME = "profiles";

	private static final String NAME_PREFERENCES = "pref_profiles";
	private static final String PREF_KEY_SELECTED_USER_ID = "selected_user_id";
	
	/**
	 * Guards userProfiles and the fields of profiles in it. The listener list and selection fields
	 * are not covered.
	 */
	private final Object lock = new Object();
	
	Context context;
	/**
	 * Read-only view over userProfiles. It must be recreated whenever userProfiles is replaced.
	 */
	List<UserProfile> readOnlyArray;
	ArrayList<UserProfile> userProfiles;
	Long currentlySelectedProfileID = null;
    UserProfile currentlySelectedProfile = null;
	ArrayList<ProfileUsersListener> profileUsersListeners = new ArrayList<ProfileUsersListener>(0);
	
	/**
	 * Main-looper handler, so onUsersProfilesSaved always runs on the main thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	private static String JSON_NAME = "name";
	private static String JSON_DAY = "day";
	private static String JSON_MONTH = "month";
	private static String JSON_USER_ID = "uid";
	private static String JSON_IMAGE_STRING = "image64";

	public ManagerUserProfiles(Context context)
	{
		this.context = context;
	}
	
	public void addUsersListener(ProfileUsersListener listener)
	{
		if (listener!=null)
		{
			profileUsersListeners.add(listener);
		}
	}
	
	public void removeUsersListener(ProfileUsersListener listener)
	{
		if (listener!=null && profileUsersListeners.contains(listener))
		{
			profileUsersListeners.remove(listener);
		}
	}
	
	/**
	 * Initialize the list of user profiles. The initialization is done
	 * synchronously, ie, it's done in the calling thread and blocks it
	 * until initialization is finished.
	 */
	public void initSynchronously()
	{
        // Must run before any add, delete or save, since those use userProfiles directly. Calling
        // it again discards the in-memory list.
        userProfiles = new ArrayList<UserProfile>(0);
		readOnlyArray = Collections.unmodifiableList(userProfiles);
		try
		{
			String jsonFileContent = readStorageFileContent();
			// A missing file reads as "" (getFileToUseToRead supplies an empty cache file), giving
			// an empty list.
			if (jsonFileContent!=null && !jsonFileContent.equals(""))
			{
				JSONArray jsonArray = new JSONArray(jsonFileContent);
				for (int i=0;i<jsonArray.length();i++)
				{
					userProfiles.add(readUserProfileFromJSONObject(jsonArray.getJSONObject(i)));
				}
			}
			// Must follow loading, since getProfileById searches userProfiles. Earlier, any stored
			// selection would be cleared.
			restoreSelectedProfile();
			
		} catch (IOException e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("init-failed-ioexception");
		} catch (JSONException e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("init-failed-jsonexception");
		}
	}
	
	/**
	 * Edits an user in saves it in memory, among the list of user profiles.
	 * Edition is used to change an information of the user (ie a friend), but all other
	 * information remain (such as the id).
	 * 
	 * --- It will also save the new user profiles in a file storage.
	 * The file storage operation is asynchronous (done in another thread). The
	 * listeners that observe the class will provide you with info about the status
	 * of the saving operation. ---
	 *
	 * If the given user profile is null, the method will
	 * do nothing (ie it won't edit anything AND won't notify the listeners
	 * and it won't try to save it). 
	 *
     * @param user the user to edit
	 * @param monthOfBirth the new month of birth of the user
	 * @param dayOfBirth the new day of birth of the user
	 * @param name the new name of the user, null is stored as an empty name
	 */
	public void editUser(UserProfile user, int monthOfBirth, int dayOfBirth, String name)
	{
		if (user==null) return;
		
		if (name==null) name="";
		// Fields change under the lock, so a save snapshot sees all old or all new values.
		synchronized (lock)
		{
			user.setDayOfBirth(dayOfBirth);
			user.setMonthOfBirth(monthOfBirth);
			user.setName(name);
		}
		
		// Listeners run on the calling thread before the async save starts.
		for (ProfileUsersListener listener : profileUsersListeners)
		{
			listener.onUserProfileEdited(user);
		}
		
		saveUsersIntoFileAsync();
	}
	
	/**
	 * Edits an user in saves it in memory, among the list of user profiles.
	 * Edition is used to change an information of the user (ie a friend), but all other
	 * information remain (such as the id).
	 * 
	 * --- It will also save the new user profiles in a file storage.
	 * The file storage operation is asynchronous (done in another thread). The
	 * listeners that observe the class will provide you with info about the status
	 * of the saving operation. ---
	 *
	 * If the given user profile is null, the method will
	 * do nothing (ie it won't edit anything AND won't notify the listeners
	 * and it won't try to save it). 
	 *
     * @param user the user to edit
	 * @param monthOfBirth the new month of birth of the user
	 * @param dayOfBirth the new day of birth of the user
	 * @param name the new name of the user, null is stored as an empty name
     * @param bytesImageJPEG the new user photo (if null, the old photo will be deleted)
	 */
	public void editUser(UserProfile user, int monthOfBirth, int dayOfBirth, String name, byte[] bytesImageJPEG)
	{
        if (Config.LOG) Log.d("IDMOBILE", "ManagerUserProfiles.editUser: userProfile="+user+" monthOfBirth="+monthOfBirth+" dayOfBirth="+dayOfBirth+" name="+name);
		if (user==null) return;
		
		if (name==null) name="";
		synchronized (lock)
		{
			user.setDayOfBirth(dayOfBirth);
			user.setMonthOfBirth(monthOfBirth);
			user.setName(name);
			// Null clears the photo; the next save then omits image64.
			user.setBytesImageJPEG(bytesImageJPEG);
		}

        for (ProfileUsersListener listener : profileUsersListeners)
        {
            listener.onUserProfileEdited(user);
        }

		saveUsersIntoFileAsync();
	}
	
	/**
	 * Adds a new user in memory, among the list of user profiles. It will
	 * wait until the user is created, added to the array and the array is saved
	 * in a file storage.
	 * 
	 * The id of the new user will automatically be generated and added.
	 * 
	 * Note: the registered {@link ProfileUsersListener} will NOT be told about the
	 * changed list of users. You should call them manually.
	 *
	 * @param monthOfBirth the month of birth of the new user
	 * @param dayOfBirth the day of birth of the new user
	 * @param name the name of the new user, may be null
	 * @return the newly generated Id associated to the new user
	 */
	public long addNewProfileAndWait(int monthOfBirth, int dayOfBirth, String name, byte[] bytesImageJPEG)
	{
        if (Config.LOG) Log.d("IDMOBILE", "ManagerUserProfiles.addNewProfile: monthOfBirth="+monthOfBirth+" dayOfBirth="+dayOfBirth+" name="+name);

		if (name==null) name="";
		
		UserProfile newUserProfile = new UserProfile(monthOfBirth, dayOfBirth, name, bytesImageJPEG);
		// The id is set before the profile joins the list, so every save writes it.
		newUserProfile.setID(SUID.id());
		
		synchronized (lock)
		{
			userProfiles.add(newUserProfile);
		}
		
		// Runs on the calling thread. On failure the profile stays in memory only, no listener is
		// told, and the id is still returned.
		try
		{
			saveUsersIntoFile();
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return newUserProfile.getId();
	}
	
	/**
	 * Adds a new user in memory, among the list of user profiles.
	 * 
	 * The id of the new user will automatically be generated and added.
	 *
	 * --- It will also save the new user profiles in a file storage.
	 * The file storage operation is asynchronous (done in another thread). The
	 * listeners that observe the class will provide you with info about the status
	 * of the saving operation. ---
	 *
	 * @param monthOfBirth the month of birth of the new user
	 * @param dayOfBirth the day of birth of the new user
	 * @param name the name of the new user, may be null
	 */
	public void addNewProfile(int monthOfBirth, int dayOfBirth, String name, byte[] bytesImageJPEG)
	{
        if (Config.LOG) Log.d("IDMOBILE", "ManagerUserProfiles.addNewProfile: monthOfBirth="+monthOfBirth+" dayOfBirth="+dayOfBirth+" name="+name);

		if (name==null) name="";
		
		UserProfile newUserProfile = new UserProfile(monthOfBirth, dayOfBirth, name, bytesImageJPEG);
		newUserProfile.setID(SUID.id());
		
		synchronized (lock)
		{
			userProfiles.add(newUserProfile);
		}
		
		// Listeners get the mutable backing list, not readOnlyArray.
		for (ProfileUsersListener listener : profileUsersListeners)
		{
			listener.onUserProfilesChanged(userProfiles);
		}
	
		saveUsersIntoFileAsync();
	}

	/**
	 * Removes an user from the list of user profiles, if it exists.
	 * 
	 * --- It will also save the new user profiles in a file storage.
	 * The file storage operation is asynchronous (done in another thread). The
	 * listeners that observe the class will provide you with info about the status
	 * of the saving operation. ---
	 *
	 * @param userProfile the user profile to remove
	 */
	public void deleteProfile(UserProfile userProfile)
	{
		if (userProfile==null) return;
		
		boolean deleted = false;
		
		synchronized (lock)
		{
			// UserProfile does not override equals, so only the same instance held in the list
			// matches, e.g. one from getUserProfiles or getProfileById.
			if (userProfiles.contains(userProfile))
			{
				userProfiles.remove(userProfile);
                // Selection is cleared and persisted as -1 before listeners are notified.
                if (currentlySelectedProfileID!=null && currentlySelectedProfileID.equals(userProfile.getId()))
                {
                    currentlySelectedProfileID = null;
                    currentlySelectedProfile=null;
                    saveSelectedProfile();
                }
				deleted = true;
			}
		}
		
		if (deleted)
		{
			for (ProfileUsersListener listener : profileUsersListeners)
			{
				listener.onUserProfilesChanged(userProfiles);
			}

			saveUsersIntoFileAsync();
		}
	}
	

	public UserProfile getProfileById(Long id)
	{
		// Returns null for a null id or before initSynchronously. Long.equals compares by value.
		if (userProfiles!=null && id!=null)
			for (UserProfile userProfile : userProfiles)
				if (userProfile.getId().equals(id))
					return userProfile;
		return null;
	}

	/**
	 * Preselects a user. This can be used to store the information about
	 * which user profile is being selected by the user. (Because when
	 * the user leaves the app, the info about the selection is lost.)
	 * @param profile the profile to select
	 */
	public void setSelectedProfile(UserProfile profile) {
        // profile must be non-null. It is not checked against the list.
        currentlySelectedProfileID=profile.getId();
        currentlySelectedProfile = profile;
        saveSelectedProfile();
        for (ProfileUsersListener listener : profileUsersListeners)
        {
            listener.onSelectedUserChanged(profile);
        }

        // The selection itself goes to preferences above. This rewrite only triggers
        // onUsersProfilesSaved.
        saveUsersIntoFileAsync();
    }
	
	void saveSelectedProfile()
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
		
		// -1 is the stored marker for "no selection", read back by restoreSelectedProfile.
		long idToSave=-1;
		if (currentlySelectedProfileID!=null) idToSave = currentlySelectedProfileID;
		
		sharedPreferences.edit().putLong(PREF_KEY_SELECTED_USER_ID, idToSave).apply();
	}
	
	void restoreSelectedProfile()
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);

		long id = sharedPreferences.getLong(PREF_KEY_SELECTED_USER_ID, -1);
		
		// No stored selection leaves the selection fields unchanged.
		if (id==-1) return;
		
		currentlySelectedProfileID=id;

        currentlySelectedProfile = getProfileById(currentlySelectedProfileID);

        // A stored id with no loaded profile clears the selection in memory. The preference keeps
        // the old id.
        if (currentlySelectedProfile==null)
        {
            currentlySelectedProfileID=null;
        }

    }
	
	
	/**
	 * @return a read-only view of the list of user profiles
	 */
	public List<UserProfile> getUserProfiles()
	{
		return readOnlyArray;
	}

	private synchronized void saveUsersIntoFile() throws IOException, JSONException
	{
		//saves users array into a JSON array then save into file
		JSONArray jsonArray = new JSONArray();

		// Only the snapshot is taken under the lock. The file write happens outside it, but saves
		// run one at a time, so the last snapshot taken is the last one written.
		synchronized (lock)
		{
			for (UserProfile user : userProfiles)
			{
				jsonArray.put(writeUserAsJSONObject(user));
			}
		}
		String content = jsonArray.toString();
		saveStringContentIntoStorage(content);
		// Posted only after the write returned without exception.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				for (ProfileUsersListener listener : profileUsersListeners)
				{
					listener.onUsersProfilesSaved(true);
				}
			}
		});
	}

	void saveUsersIntoFileAsync()
	{
		// A new thread per call. Every failure reaches listeners as onUsersProfilesSaved(false) on
		// the main thread.
		new Thread()
		{
			public void run()
			{
				try
				{
					saveUsersIntoFile();
				} catch (JSONException e)
				{
					reportErrorSaveFriends(e);
				} catch (UnsupportedEncodingException e)
				{
					reportErrorSaveFriends(e);
				} catch (IOException e)
				{
					reportErrorSaveFriends(e);
				}
			};
		}.start();
	}
	
	UserProfile readUserProfileFromJSONObject(JSONObject object) throws JSONException
	{
		// name, day, month and uid are required. A missing one throws JSONException and stops the
		// whole load. image64 is optional.
		String name = object.getString(JSON_NAME);
		int day = object.getInt(JSON_DAY);
		int month = object.getInt(JSON_MONTH);
		Long userId = object.getLong(JSON_USER_ID);
        byte[] bytesImageJPEG = null;
        if (object.has(JSON_IMAGE_STRING))
        {
            String imageJPEGInString64 = object.getString(JSON_IMAGE_STRING);
            bytesImageJPEG = Base64.decode(imageJPEGInString64.getBytes(), Base64.DEFAULT);
        }
		return new UserProfile(userId,month, day, name, bytesImageJPEG);
	}
	
	String readStorageFileContent() throws IOException
	{
		File fileToUseToRead = getFileToUseToRead();
		
		byte[] buffer = new byte[4096];//bytes, 4 ko
		int readbytes=0;

		FileInputStream fileInputStream = new FileInputStream(fileToUseToRead);
		BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		
		try
		{
			// Reads in 4096-byte chunks until read returns -1.
			do{
				readbytes = bufferedInputStream.read(buffer, 0, buffer.length);
				if (readbytes!=-1)
				{
					byteArrayOutputStream.write(buffer, 0, readbytes);
				}
			}while(readbytes!=-1);
		} finally
		{
			fileInputStream.close();
			byteArrayOutputStream.close();
			bufferedInputStream.close();
		}
		
		byte[] result = byteArrayOutputStream.toByteArray();

		// Decoded with the platform default charset, the same one PrintWriter uses when writing.
		return new String(result);
	}

	JSONObject writeUserAsJSONObject(UserProfile user) throws JSONException, UnsupportedEncodingException
	{
		JSONObject object = new JSONObject();
		object.put(JSON_NAME, user.getName());
		object.put(JSON_DAY, user.getDayOfBirth());
		object.put(JSON_MONTH, user.getMonthOfBirth());
		Long id= user.getId();
		// A profile without an id gets a fresh one in the file only. The object keeps null, so
		// each save writes a different id.
		if (id==null)
		{
			id = SUID.id();
		}
		object.put(JSON_USER_ID, id);

		byte[] bytesImageJPEG = user.getBytesImageJPEG();
		if (bytesImageJPEG!=null)
        {
            // Base64.DEFAULT adds line breaks. The DEFAULT decode on reading accepts them.
            byte[] bytesB64 = Base64.encode(bytesImageJPEG, Base64.DEFAULT);
            String imageJPEGInString64 = new String(bytesB64, "UTF-8");
            object.put(JSON_IMAGE_STRING, imageJPEGInString64);
        }

		return object;

	}
	
	void saveStringContentIntoStorage(String content) throws IOException
	{
		PrintWriter printWriter = null;
		try
		{
			File fileToUseToWrite = getFileToUseToWrite();
			try
			{
				// Opening truncates the file. PrintWriter sets an error flag instead of throwing
				// on write, so the flag is checked after writing.
				printWriter = new PrintWriter(fileToUseToWrite);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				throw e;
			}
			printWriter.write(content);
			if (printWriter.checkError()) throw new IOException("writing " + fileToUseToWrite + " failed");
		} finally
		{
			if (printWriter!=null) printWriter.close();
		}
	}

	void reportErrorSaveFriends(Exception e)
	{
		Analytics.getInstance(context).onEvent("savefriends-failed");
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				for (ProfileUsersListener listener : profileUsersListeners)
				{
					listener.onUsersProfilesSaved(false);
				}
			}
		});
	}

	File getFileToUseToWrite() throws IOException
	{
		// Writes always go to the files dir. Errors from mkdirs or createNewFile are only logged,
		// and the file is returned anyway.
		File file = new File(context.getFilesDir(), FILE_NAME);
		try
		{
			file.getParentFile().mkdirs();
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("mkdirs-failed");
		}
		try
		{
			if (!file.exists()) file.createNewFile();
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("createnewfile-failed");
		}
		
		return file;
	}
	
	File getFileToUseToRead() throws IOException
	{
		File file = new File(context.getFilesDir(), FILE_NAME);
		try
		{
			file.getParentFile().mkdirs();
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("mkdirs-failed");
		}
		try
		{
			if (file.exists()) return file;
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("exists-failed");
		}
		
		// Fallback when the files-dir copy is absent. This cache file is created empty and never
		// written here, so reading it yields an empty list.
		File fileInCache = new File(context.getCacheDir(), FILE_NAME);
		try
		{
			fileInCache.getParentFile().mkdirs();
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("mkdirs-failed");
		}
		try
		{
			if (!fileInCache.exists()) fileInCache.createNewFile();
		} catch (Exception e)
		{
			e.printStackTrace();
			Analytics.getInstance(context).onEvent("createnewfile-failed");
		}
		return fileInCache;
	}

    /**
     * Returns the last profile selected by usre.
     *
     * Note that it considers that the user selected a profile even if the user didn't
     * restart the application after selecting the user.
     * @return the last user profile selected (UI, ie user made user it's the selected profile)
     */
    public UserProfile getLastSelectedProfile()
    {
        // Null when nothing is selected or the restored id matched no profile.
        return currentlySelectedProfile;
    }
}
