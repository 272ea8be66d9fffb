/*
 * Decodes one server JSON message, chosen by its msg field, into a typed payload that callers read
 * through getMessageType and getPayload. It also builds outgoing JSON for user lists, analytics,
 * reviews and review ratings. Book, chapter, review and user-list decoders are shared by several
 * message types. An ld message is also applied: applyServerData writes purchases, user lists and
 * preferences locally and may start a BookSyncTask that uses this object's context after the
 * constructor returns.
 */
package biz.teltaren.librivox.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import biz.teltaren.catalogbase.Genre;
import biz.teltaren.librivox.model.BaseBook;
import biz.teltaren.librivox.model.BookDownloader;
import biz.teltaren.catalogbase.CatalogBook;
import biz.teltaren.librivox.model.ClientIdStore;
import biz.teltaren.librivox.model.DbAdapter;
import biz.teltaren.librivox.model.RetailBook;
import biz.teltaren.librivox.model.Review;
import biz.teltaren.librivox.model.ReviewRating;
import biz.teltaren.librivox.model.ServerBook;
import biz.teltaren.librivox.model.ServerChapter;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResponse {
	/**
	 * Holds the msg value of the response, or null after a JSON parse failure.
	 */
	private String messageType;
	/**
	 * Package-visible so that BookSyncTask can open its catalog and database with it.
	 */
	Context context;
	/**
	 * Stays null for ok messages, after a failed parse, and for objects made with the context-only
	 * constructor.
	 */
	private Object payload;
	public ServerResponse(Context context) {
		this.context = context;
	}
	/**
	 * Unknown msg values throw UnsupportedOperationException out of the constructor, because only
	 * JSONException is caught below.
	 */
	public ServerResponse(String response, Context context) {
		this.context = context;
		try {
			JSONObject jo = new JSONObject(response);
			messageType = jo.getString("msg");
			switch(messageType) {
				case "bookdetails":
					payload = parseBookDetails(jo);
					break;
				case "booklist":
					JSONArray bookList = (JSONArray) jo.get("booklist");
					payload = parseBookList(bookList);					
					break;
				case "chapterlist":
					JSONArray chapterList = (JSONArray) jo.get("chapterlist");
					payload = parseChapters(chapterList);
					break;
				case "cl":
					payload = jo.getString("cl");
					break;
				case "error":
					String messageKey = jo.getString("message_key");
					String errorKey = jo.getString("error_key");
					// time_key is read only for time_error; every other error carries a server
					// time of 0.
					long time = 0;
					if ("time_error".equals(errorKey)) {
						time = jo.getLong("time_key");
					}
					ApiError err = new ApiError();
					err.setMessage(messageKey);
					err.setType(errorKey);
					err.setServerTime(time);
					payload = err;
					break;
				case "genrelist":
					JSONArray genres = (JSONArray) jo.get("genrelist");
					List<Genre> list = new ArrayList<>(genres.length());
					for (int i=0; i < genres.length(); i++) {
						// Reading each element with getString and reparsing it accepts both nested
						// objects and elements sent as JSON text.
						JSONObject genreObject = new JSONObject(genres.getString(i));
						Genre genre = new Genre(genreObject.getString("user"), genreObject.getString("system"));
						list.add(genre);
					}
					payload = list;
					break;
				case "ld":
					// The payload is a Boolean that is true when a starred book was refreshed or a
					// purchase status was written.
					payload = applyServerData(jo);
					break;
				// An ok message carries no data, so the payload stays null.
				case "ok":
					break;
				case "rbook":
					payload = parseRetailBook(jo);
					break;
				case "reviews":
					JSONArray reviewsJson = (JSONArray) jo.get("reviews");
					payload = parseReviews(reviewsJson);
					break;
				case "list":
					JSONArray strings = (JSONArray) jo.get("list");
					List<String> sList = new ArrayList<>(strings.length());
					for (int i=0; i < strings.length(); i++) {
						// The cast requires every element of the list to be a JSON string.
						String s = (String) strings.get(i);
						sList.add(s);
					}
					payload = sList;
					break;
				case "userlist":
					payload = parseUserList(jo);
					break;
				case "ulists":
					JSONArray listList = jo.getJSONArray("ulists");
					List<BookDownloader> payloadList = new ArrayList<>();
					for (int i=0; i < listList.length(); ++i) {
						// Each element uses the same decoder as a single userlist message; unlike
						// ld, nothing is written to the database here.
						JSONObject geezer = listList.getJSONObject(i);
						payloadList.add(parseUserList(geezer));
					}
					payload = payloadList;
					break;
				case "user":
					int userId = jo.getInt("user_key");
					int tokenId = jo.getInt("token_key");
					payload = new ClientIdStore(userId, tokenId);
					break;
				default:
					throw new UnsupportedOperationException("Unknown type sent by server: " + messageType);
			}
		} catch (JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Unable to parse JSON sent by server: " + response);
			Crashlytics.logException(e);
			// Callers detect the failure through the null type; the payload stays null because
			// every case assigns it only after its decoding completes, though an ld message may
			// already have written part of its data.
			messageType = null;
		}

	}
	
	/**
	 * lvid_key and chlist are required; every other field is optional. With no reviews, the
	 * reviews become an empty list rather than null.
	 */
	private ServerBook parseBookDetails(JSONObject jo) throws JSONException {
		ServerBook b = new ServerBook(context);
		b.setBookId(jo.getInt("lvid_key"));
		if (jo.has("author_key"))
			b.setAuthor(jo.getString("author_key"));
		if (jo.has("title_key"))
			b.setTitle(jo.getString("title_key"));
		if (jo.has("cover_key"))
			b.setAlbumCoverUrl(jo.getString("cover_key"));
		if (jo.has("stars"))
			b.setRating((float) jo.getDouble("stars"));
		if (jo.has("desc"))
			b.setDescription(jo.getString("desc"));
		if (jo.has("reader"))
			b.setReader(jo.getString("reader"));
		
		JSONArray chapterList = jo.getJSONArray("chlist");
		b.setChapters(parseChapters(chapterList));
		
		if (jo.has("reviews")) {
			JSONArray reviewList = jo.getJSONArray("reviews");
			b.setReviews(parseReviews(reviewList));
			} else {
				b.setReviews(new ArrayList<Review>(0));
			}
		
		// Genres stay unset when absent, whereas missing reviews become an empty list.
		if (jo.has("genres")) {
			JSONArray genreList = jo.getJSONArray("genres");
			List<String> sList = new ArrayList<>(genreList.length());
			for (int i=0; i < genreList.length(); i++) {
				sList.add(genreList.getString(i));
			}
			b.setGenres(sList);
		}
		return b;
	}
	
	/**
	 * Writes a user list in the field layout that parseUserList reads, apart from owner, plus the
	 * books; a deleted list is sent as its key and deleted flag only. Returns null if building the
	 * JSON fails.
	 */
	public static String toUserListJson(BookDownloader bl, Context ctx) {
		try {
			JSONObject joBase = new JSONObject();
			joBase.put("msg", "userlist");
			joBase.put("key", bl.getKey());
			if (bl.isDeleted()) {
				joBase.put("deleted", true);
				return joBase.toString();
			}
			joBase.put("name", bl.getName());
			joBase.put("ver", bl.getVersion());
			joBase.put("pub", bl.isPublic());
			joBase.put("flags", bl.getFlags());
			List<BaseBook> books = bl.getBooks(ctx);
			JSONArray jaBooks = new JSONArray();
			// Books are sent as their source ids rather than as full book details.
			for (BaseBook b : books)
				jaBooks.put(b.getSourceId());
			joBase.put("books", jaBooks);
			return joBase.toString();
		} catch (JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Error generating JSON for BookList");
			Crashlytics.logException(e);
			return null;
		}
	}

	/**
	 * Builds the analytics message with short field names: the app name goes under an and the
	 * device id under ab. Returns null if building the JSON fails.
	 */
	public static String buildAnalyticsJson(String devId, String appName, String version,
	                                        String versionCode, String devModel) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("msg", "an");
			jo.put("an", appName);
			jo.put("ab", devId);
			jo.put("ver", version);
			jo.put("av", versionCode);
			jo.put("dev", devModel);
			return jo.toString();
		} catch (JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Error sending analytics data");
			Crashlytics.logException(e);
			return null;
		}
	}
	
	/**
	 * Entries with drm_id become RetailBook and all others ServerBook. The first bad entry ends
	 * the loop, and the books decoded so far are returned.
	 */
	private List parseBookList(JSONArray bookList) {
		List<CatalogBook> result = new ArrayList<>(bookList.length());
		for(int i = 0; i < bookList.length(); i++) {
			try {
				// Reparsing from getString accepts entries sent either as objects or as JSON text.
				JSONObject bo = new JSONObject(bookList.getString(i));
				CatalogBook b = null;
				// parseRetailBook returns null when lvid_key is missing, so such an entry is
				// dropped by the null check below instead of ending the loop.
				if (bo.has("drm_id"))
					b = parseRetailBook(bo);
				else {
					b = new ServerBook(context);
					if (bo.has("author_key"))
						((ServerBook) b).setAuthor(bo.getString("author_key"));
					if (bo.has("title_key"))
						((ServerBook) b).setTitle(bo.getString("title_key"));
					if (bo.has("cover_key"))
						((ServerBook) b).setAlbumCoverUrl(bo.getString("cover_key"));
					if (bo.has("lvid_key"))
						((ServerBook) b).setBookId(bo.getInt("lvid_key"));
					if (bo.has("chtit"))
						((ServerBook) b).setUrl(bo.getString("chtit"));
					if (bo.has("chno"))
						((ServerBook) b).setChapterCount(bo.getInt("chno"));
					if (bo.has("stars"))
						((ServerBook) b).setRating((float) bo.getDouble("stars"));
					if (bo.has("reader"))
						((ServerBook) b).setReader(bo.getString("reader"));
				}
				if (b != null)
					result.add(b);
			} catch(JSONException e) {
				Crashlytics.log(Log.ERROR, "LibriVox", "Error decoding book list from server");
				Crashlytics.logException(e);
				return result;
			}
		}
		return result;
	}
	
	/**
	 * Saves deleted lists unconditionally and other lists only when they are new or their version
	 * differs from the local copy, then fetches the books of the saved non-deleted lists in one
	 * background task.
	 */
	private void syncUserLists(DbAdapter db, JSONArray jListList) throws JSONException {
		List<BookDownloader> changes = new ArrayList<>();
		for (int i=0; i<jListList.length(); ++i) {
			JSONObject joListStart = jListList.getJSONObject(i);
			BookDownloader bl = parseUserList(joListStart);
			if (bl.isDeleted()) {
				bl.saveTo(db);
				continue;
			}
			
			BookDownloader prior;
			// Lists with nonzero flags are matched locally by their flags; lists without flags are
			// matched by key.
			if (bl.getFlags() != 0) {
				prior = BookDownloader.findByFlags(db, bl.getFlags());
				// Adopting the local key keeps one local list per flag value; e.g. a server list
				// with flags 1 and key b, where the local list has flags 1 and key a, is saved
				// under key a.
				if (prior != null && !bl.getKey().equals(prior.getKey())) {
					bl.setKey(prior.getKey());
				}
			} else {
				prior = BookDownloader.findByKey(db, bl.getKey());
			}
			// Equal versions mean no change, so the list is neither saved nor synced again.
			if (prior == null || prior.getVersion() != bl.getVersion()) {
				bl.saveTo(db);
				changes.add(bl);
			}
		}
		if (!changes.isEmpty())
			startSync(changes);
	}

	/**
	 * The array form suits AsyncTask.execute; the task runs after this method returns and works
	 * with this object's context.
	 */
	private void startSync(List<BookDownloader> changes) {
		BookSyncTask st = new BookSyncTask(this);
		BookDownloader[] bla = new BookDownloader[changes.size()];
		bla = changes.toArray(bla);
		st.execute(bla);
	}
	
	/**
	 * A bad entry stops parsing and returns the reviews decoded before it; the failing review is
	 * not added, because each review is added only after all its fields are read.
	 */
	private List parseReviews(JSONArray list) {
		List<Review> result = new ArrayList<>(list.length());
		try {
			for (int i=0; i < list.length(); i++) {
				JSONObject jr = list.getJSONObject(i);
				Review r = new Review();
				if (jr.has("id"))
					r.setId(jr.getString("id"));
				if (jr.has("stars"))
					r.setStars((float) jr.getDouble("stars"));
				if (jr.has("reviewer"))
					r.setReviewer(jr.getString("reviewer"));
				// date is read as a millisecond count for java.util.Date.
				if (jr.has("date"))
					r.setDate(new Date(jr.getLong("date")));
				if (jr.has("text"))
					r.setText(jr.getString("text"));
				if (jr.has("title"))
					r.setTitle(jr.getString("title"));
				if (jr.has("lvid")) {
					// A numeric lvid is stored as a long through setLvid; any other value is cast
					// to String and stored through setLvidString.
					Object raw = jr.get("lvid");
					if (raw instanceof Number)
						r.setLvid(((Number) raw).longValue());
					else
						r.setLvidString((String) raw);
				}
				result.add(r);
			}
		} catch(JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Unable to parse JSON for reviews");
			Crashlytics.logException(e);
		}
		return result;
	}

	/**
	 * Refreshes starred books missing from local favourites, marks newly purchased books, syncs
	 * user lists and copies settings into the default shared preferences. Returns true only when a
	 * book was refreshed or a purchase status was written; user-list changes do not affect the
	 * result. The database is closed in finally, but preferences are applied only when every
	 * earlier step succeeds.
	 */
	private boolean applyServerData(JSONObject jo) throws JSONException {
		boolean result = false;
		DbAdapter db = new DbAdapter(context);
		db.open();
		Set<Integer> starred;
		Set<String> starredDrm;
		try {

		if (jo.has("starlist")) {
			starred = new HashSet<>();
			starredDrm = new HashSet<>();
			// Favourites are the list found with flags 1; local retail books are compared by DRM
			// id and all other books by numeric id.
			BookDownloader faves = BookDownloader.findByFlagsIn(context, db, 1);
			List<BaseBook> bookList = faves.listBooks(db, context);
			for (BaseBook b : bookList) {
				if (b instanceof RetailBook)
					starredDrm.add(((RetailBook) b).getDrmId());
				else	
					starred.add(b.getId());
			}
			
			JSONArray starredBooks = jo.getJSONArray("starlist");
			List<BaseBook> serverBooks = parseBookList(starredBooks);
			for (BaseBook b : serverBooks) {
				if (b instanceof RetailBook) {
					// Only books missing from local favourites are refreshed; e.g. a starlist with
					// ids 5 and 7 against local id 5 refreshes only 7.
					if (!starredDrm.contains(((RetailBook) b).getDrmId())) {
						b.refreshFromServer();
						result = true;
					}
				} else {
					if (!starred.contains(b.getId())) {
						b.refreshFromServer();
						result = true;
					}
				}
			}
		}
		if (jo.has("purchased")) {
			JSONArray purchased = jo.getJSONArray("purchased");
			List<BaseBook> purchasedBooks = parseBookList(purchased);
			for (BaseBook b : purchasedBooks) {
				// Books whose stored purchase status is not 1 are set to 1 and saved, so receiving
				// the same message again changes nothing; every purchased entry is cast to
				// RetailBook.
				if (db.getPurchaseStatus(b.getSourceId()) != 1) {
					((RetailBook) b).setStatus(1);
					b.save(db);
					result = true;
				}
			}
		}
		if (jo.has("ulists")) {
			JSONArray ulists = jo.getJSONArray("ulists");
			// User lists are synced before preferences are written, so a JSON error in a list
			// skips all preference updates.
			syncUserLists(db, ulists);
		}
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// Each known short key is copied to its named preference only when present; absent keys
		// keep their stored values.
		if (jo.has("vfd"))
			editor.putBoolean("play_audio_ads", jo.getBoolean("vfd"));
		if (jo.has("vfe"))
			editor.putLong("audio_ad_interval", jo.getLong("vfe"));
		if (jo.has("vff"))
			editor.putLong("audio_ad_delay", jo.getLong("vff"));
		if (jo.has("rad"))
			editor.putInt("prad", jo.getInt("rad"));
		if (jo.has("adt")) {
			editor.putBoolean("biz.teltaren.librivox.admob.prefer_text", jo.getBoolean("adt"));
		}
		if (jo.has("launchmsg")) {
			editor.putString("biz.teltaren.librivox.launch_message", jo.getString("launchmsg"));
		}
		// Keys under prefs are stored under their own names, and the JSON value type chooses the
		// typed put call.
		if (jo.has("prefs")) {
			JSONObject prefs = jo.getJSONObject("prefs");
			Iterator<String> ki = prefs.keys();
			while (ki.hasNext()) {
				String key = ki.next();
				Object o = prefs.get(key);
				if (o instanceof Boolean) {
					editor.putBoolean(key, (Boolean) o);
				} else if (o instanceof Number) {
					Number n = (Number) o;
					// A number whose float value equals its long value counts as whole; e.g. 3.0
					// is stored as int 3, 5000000000 as a long and 2.5 as a float.
					if (n.floatValue() == n.longValue()) {
						long v = n.longValue();
						// Only magnitudes above Integer.MAX_VALUE are stored as long, so the
						// stored type of a key depends on the value sent.
						if (Math.abs(v) > Integer.MAX_VALUE)
							editor.putLong(key, v);
						else
							editor.putInt(key, n.intValue());
					} else {
						editor.putFloat(key, n.floatValue());
					}
				} else if (o instanceof String) {
					editor.putString(key, (String) o);
				} else {
					// Other values, such as nested objects, arrays or JSON null, are logged and
					// skipped.
					String msg = "Unable to store preference " + key + " of type " +
							o.getClass() + " (" + o + ")";
					Crashlytics.log(Log.WARN, "LibriVox", msg);
				}
			}
		}
		// apply commits all edits together and writes them to disk in the background.
		editor.apply();
		} finally {
		db.close();
		}
		
		return result;
	}
	
	/**
	 * lvid_key is required to create the book; without it null is returned. Reviews stay unset
	 * when absent.
	 */
	private RetailBook parseRetailBook(JSONObject jo) {
		RetailBook b;
		try {
			b = new RetailBook(jo.getString("lvid_key"), context.getApplicationContext());
		} catch (JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Error decoding retail book");
			Crashlytics.logException(e);
			return null;
		}
		// Once created, a partly decoded book is still returned
		try {
			if (jo.has("drm_id")) 
				b.setDrmId(jo.getString("drm_id"));
			if (jo.has("author_key"))
				b.setAuthor(jo.getString("author_key"));
			if (jo.has("title_key"))
				b.setTitle(jo.getString("title_key"));
			if (jo.has("reader"))
				b.setReader(jo.getString("reader"));
			if (jo.has("cover_key"))
				b.setCoverUrl(jo.getString("cover_key"));
			if (jo.has("thumb"))
				b.setThumbnailUrl(jo.getString("thumb"));
			if (jo.has("desc"))
				b.setDescription(jo.getString("desc"));
			if (jo.has("stars"))
				b.setRating((float) jo.getDouble("stars"));
			if (jo.has("price"))
				b.setPrice(jo.getDouble("price"));
			if (jo.has("currency"))
				b.setCurrency(jo.getString("currency"));
			if (jo.has("sample_url"))
				b.setSampleUrl(jo.getString("sample_url"));
			
			if (jo.has("reviews")) {
				JSONArray reviews = jo.getJSONArray("reviews");
				b.setReviews(parseReviews(reviews));
			}
		} catch (JSONException e) {
			Crashlytics.log(Log.ERROR, "LibriVox", "Error decoding retail book");
			Crashlytics.logException(e);
		}
		return b;
	}
	
	/**
	 * Missing string fields become null, a missing strt becomes 0 and a missing vol stays null;
	 * one malformed entry throws and ends the whole list.
	 */
	private List<ServerChapter> parseChapters(JSONArray list) throws JSONException {
		List<ServerChapter> chapters = new ArrayList<ServerChapter>(list.length());
		for (int i=0; i<list.length(); ++i) {
			JSONObject ch = new JSONObject(list.getString(i));
			String title = ch.has("title") ? ch.getString("title") : null;
			String author = ch.has("author") ? ch.getString("author") : null;
			String reader = ch.has("reader") ? ch.getString("reader") : null;
			String url = ch.has("link") ? ch.getString("link") : null;
			String duration = ch.has("duration") ? ch.getString("duration") : null;
			long strt = ch.has("strt") ? ch.getLong("strt") : 0;
			// The conditional has type Integer, so null passes through without unboxing.
			Integer vol = ch.has("vol") ? ch.getInt("vol") : null;
			String alt = ch.has("alt") ? ch.getString("alt") : null;
			ServerChapter c = new ServerChapter(title, author, reader, url, duration, strt, vol, alt);
			chapters.add(c);
		}
        return chapters;
	}
	
	/**
	 * key is always required; a live list also requires name, ver, pub and flags, while owner is
	 * optional. A deleted list keeps only its key.
	 */
	private BookDownloader parseUserList(JSONObject jo) throws JSONException {
		BookDownloader bl = new BookDownloader(jo.getString("key"));
		if (jo.has("deleted") && jo.getBoolean("deleted")) {
			bl.markDeleted();
		} else {
			bl.setName(jo.getString("name"));
			if (jo.has("owner"))
				bl.setOwner(jo.getString("owner"));
			bl.setVersion((long) jo.getLong("ver"));
			bl.setPublic(jo.getBoolean("pub"));
			bl.setFlags(jo.getInt("flags"));
		}
		return bl;
	}

	/**
	 * Returns null after a failed parse and for objects made with the context-only constructor.
	 */
	public String getMessageType() {
		return messageType;
	}

	
	/**
	 * Serialises an outgoing review or review rating under the matching msg value and returns null
	 * on a JSON error; any other payloadType throws UnsupportedOperationException.
	 */
	public String toJson(Object payload, String payloadType) {
		if ("review".equals(payloadType)) {
			ReviewJsonConverter rjc = new ReviewJsonConverter(this, (Review) payload);
			JSONObject jo = rjc.toJson(context);
			try {
				jo.put("msg", "review");
			} catch (JSONException e) {
				Crashlytics.log(Log.ERROR, "LibriVox", "Unable to convert review to JSON");
				Crashlytics.logException(e);
				return null;
			}
			return jo.toString();
		} else if ("reviewrating".equals(payloadType)) {
			ReviewRating rr = (ReviewRating) payload;
			JSONObject jo = new JSONObject();
			try {
				jo.put("msg", "reviewrating");
				// The book id is resolved through the review using this object's context.
				jo.put("bookid", rr.getReview().getBookId(context));
				jo.put("reviewid", rr.getReview().getId());
				jo.put("rating", rr.getRating());
			} catch (JSONException e) {
				Crashlytics.log(Log.ERROR, "LibriVox", "Unable to convert review rating to JSON");
				Crashlytics.logException(e);
				return null;
			}
			return jo.toString();
		} else
			throw new UnsupportedOperationException();
	}
	
	/**
	 * The runtime type depends on getMessageType; e.g. a List of ServerChapter for chapterlist, an
	 * ApiError for error, and a ClientIdStore for user.
	 */
	public Object getPayload() {
		return payload;
	}
}
