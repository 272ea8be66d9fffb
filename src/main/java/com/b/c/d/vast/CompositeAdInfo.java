/*
 * Groups several ads and, when the group stands for a wrapper, folds the wrapper's tracking data
 * into every ad its children produce. load does one of two things: it fetches the wrapper URL
 * through the loader that setParentAd creates, or it starts the loaders of its composite children
 * and then reports completion itself. onAdRequestCompleted takes the loaded response as the parent
 * ad, marks this node wrapped and passes completion up through the callback. A plain group waits
 * while any of its composite children is still unwrapped. getAds then builds the child ads once
 * and caches them, merged with the parent ad when one is set.
 */
package com.b.c.d.vast;

import com.ads.core.ad.vast.loader.AdXmlLoader;
import com.ads.sdk.core.vast.request.data.AdRequest;
import com.ads.sdk.core.vast.model.AdInfoData;
import com.ads.sdk.core.vast.model.AdPayload;
import com.ads.sdk.core.vast.model.AdPayloadItem;
import com.ads.log.CallerLog;
import com.ads.tracking.UrlTracker;
import com.ads.util.MiscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
* Wrapper between vast ads
*
*/
public class CompositeAdInfo extends AdInfo implements AdCallback
{
	public String wrapperUrl;
	public String adSystemName;
	public AdXmlLoader adRequest;

	/**
	 * Only non-null entries are added, through addChild; getAds casts each entry to AdInfo.
	 */
	protected ArrayList children = new ArrayList();
	/**
	 * Null until a wrapper response arrives; while it is null, getAds passes the child ads through
	 * unmerged.
	 */
	protected VastAd parentAd;
	private int depth = 0;

	private AdCallback callback;
	/**
	 * Cache for getAds; once it is filled it is returned as is, so children added later are not
	 * included.
	 */
	private ArrayList mergedAds;

	public CompositeAdInfo()
	{
		super();
		this.adType = "composite";
	}

	/**
	 * Requires parentAd to be set. The merged ad's click trackers are the child's followed by the
	 * parent's. It changes destAd in place: its payload tracker lists and media payloads gain the
	 * parent's entries. Running it twice would add them twice, which the getAds cache prevents.
	 */
	private AdInfoData mergeAdInfo(AdInfoData destAd, AdRequest adRequest)
	{
		AdInfoData adCollector = new AdInfoData();

		// The parent's impressions are passed first and the child's second; external impressions
		// use the same order.
		adCollector.impressions = MiscUtils.mergeLists(parentAd.getImpressions(), destAd.impressions);
		adCollector.externalImpressions = MiscUtils.mergeLists(parentAd.getExternalImpressions(), destAd.externalImpressions);
		ArrayList sourceAds = new ArrayList();
		sourceAds.add(parentAd.getAdSystem());
		// The child's ad systems come first, followed by the parent's AdSystem, which is null when
		// the parent has none.
		adCollector.adSystems = MiscUtils.mergeLists(destAd.adSystems, sourceAds);

		if (!(parentAd.getExtensions() == null))
		{
			// Extensions are joined as text: the child's string followed by the parent's NodeList
			// converted to a string.
			adCollector.extensions = destAd.extensions + parentAd.getExtensions().toString();
		}
		else
		{
			adCollector.extensions = destAd.extensions;
		}

		if (parentAd.getClickTrackers() != null)
		{
			for (int i = 0; i < parentAd.getClickTrackers().size(); ++i)
			{
				// Each parent click tracker's attempts grows by 1 when the child is an empty ad or
				// has no click trackers, and otherwise by the attempts of the child's first
				// tracker. For example, parent 1 and child first tracker 2 give 3.
				if (destAd.adType.equalsIgnoreCase("empty") || destAd.clickTrackers.size() <= 0)
				{
					((UrlTracker) parentAd.getClickTrackers().get(i)).attempts++;
				}
				else
				{
					((UrlTracker) parentAd.getClickTrackers().get(i)).attempts += ((UrlTracker) destAd.clickTrackers.get(0)).attempts;
				}
			}
			// A new list is built so that appending the parent's trackers leaves the child's own
			// clickTrackers list unchanged.
			adCollector.clickTrackers = new ArrayList(destAd.clickTrackers);
			adCollector.clickTrackers.addAll(parentAd.getClickTrackers());
		}
		else
		{
			// Without parent trackers, the child's list object itself is shared.
			adCollector.clickTrackers = (destAd.clickTrackers);
		}

		AdPayload advertInfoPayload = parentAd.getAdInfo(adRequest);
		if (destAd.adPayload != null)
		{
			if (advertInfoPayload != null)
			{
				destAd.adPayload.impressionTrackers.addAll(advertInfoPayload.impressionTrackers);
				destAd.adPayload.customClicks.addAll(advertInfoPayload.customClicks);
				destAd.adPayload.clickTrackers.addAll(advertInfoPayload.clickTrackers);
				// Within each event key found in both maps, the parent's trackers come before the
				// child's.
				HashMap mergedTrEvl = mergeTrackingMaps(advertInfoPayload.trackingEvents, destAd.adPayload.trackingEvents);
				destAd.adPayload.trackingEvents = (mergedTrEvl);
			}
		}

		ArrayList mediaList = parentAd.getMediaPayloads(adRequest);
		if (mediaList != null)
		{
			for (Object obj : mediaList)
			{
				AdPayloadItem adVP = (AdPayloadItem) obj;
				// A parent media item without a nested component only adds its tracking events to
				// every child media payload. An item with a nested component is appended to the
				// child's media list as a payload of its own.
				if ((adVP.nestedComponent) == null)
				{
					if (destAd.mediaPayloads != null)
					{
						// The child's media payloads are cast to NonLinearCreativeEntry here, so
						// each one must be of that type.
						for (NonLinearCreativeEntry adV : (ArrayList<NonLinearCreativeEntry>) destAd.mediaPayloads)
						{
							HashMap mergedTrEvl = mergeTrackingMaps(adVP.trackingEvents, adV.getTrackingEvents());
							adV.setTrackingEvents(mergedTrEvl);
						}
					}
				}
				else
				{
					if (destAd.mediaPayloads == null)
					{
						destAd.mediaPayloads = new ArrayList();
					}
					destAd.mediaPayloads.add(adVP);
				}
			}
		}

		adCollector.adPayload = (destAd.adPayload);
		adCollector.mediaPayloads = (destAd.mediaPayloads);
		adCollector.metadata = (destAd.metadata);
		// A child duration of 0 or less takes the parent's value instead; for example, child 0 and
		// parent 30 give 30.
		adCollector.maxNonLinearDuration = (destAd.maxNonLinearDuration > 0) ? destAd.maxNonLinearDuration : parentAd.getMaxNonLinearDuration();
		adCollector.adType = (destAd.adType);
		adCollector.properties = (destAd.properties);

		return adCollector;
	}

	/**
	 * Gives the union of both maps by event. When a key is in both, the child's list is appended
	 * to a copy of the parent's list, so the parent's list stays as it was. For example,
	 * {start:[a]} and {start:[b], complete:[c]} give {start:[a,b], complete:[c]}.
	 */
	private HashMap mergeTrackingMaps(HashMap oCreativeParent, HashMap oCreative)
	{
		HashMap destination = new HashMap();
		for (Object entryObj : oCreativeParent.entrySet())
		{
			Map.Entry entry = (Map.Entry) entryObj;
			if (oCreative.get(entry.getKey()) != null)
			{
				ArrayList merged = new ArrayList((ArrayList) entry.getValue());
				merged.addAll((ArrayList) oCreative.get(entry.getKey()));
				destination.put(entry.getKey(), merged);
			}
			else
			{
				destination.put(entry.getKey(), oCreativeParent.get(entry.getKey()));
			}
		}
		for (Object entryObj : oCreative.entrySet())
		{
			Map.Entry entry = (Map.Entry) entryObj;
			if (destination.get(entry.getKey()) == null)
			{
				destination.put(entry.getKey(), oCreative.get(entry.getKey()));
			}
		}

		return destination;
	}

	@Override
	public ArrayList getAds(AdRequest adRequest)
	{
		// Built once; later calls return the same list even if they pass a different request.
		if (mergedAds == null)
		{
			mergedAds = new ArrayList();
			for (Object destAdObj : children)
			{
				// Each child must return a non-null list, because the loop below iterates it
				// directly.
				ArrayList subAds = ((AdInfo) destAdObj).getAds(adRequest);
				for (Object subAdObject : subAds)
				{
					if (parentAd != null)
					{
						this.mergedAds.add(mergeAdInfo((AdInfoData) subAdObject, adRequest));
					}
					else
					{
						this.mergedAds.add(subAdObject);
					}
				}
			}
		}

		return this.mergedAds;
	}

	@Override
	public void onAdRequestCompleted()
	{
		CallerLog.logErrorTrace("adRequestCompleted111");
		// No loader means this node is a plain group, so completion depends on its children
		// instead of a response.
		if (this.adRequest == null)
		{
			CallerLog.logErrorTrace("adrequest null");
			boolean waitingForOtherRequests = false;
			for (int i = 0; i < this.children.size(); i++)
			{
				if (this.children.get(i) instanceof CompositeAdInfo)	// wrapper might be on the way
					{
						if (((CompositeAdInfo) this.children.get(i)).wrapped == false) // completion is reported only after all wrapped children finished
						{
							waitingForOtherRequests = true;
							break;
						}
					}
			}
			if (waitingForOtherRequests)
			{
				return;
			}

			// Reached only when every composite child has reported; callback must already be set
			// at this point.
			this.wrapped = true;
			this.callback.onAdRequestCompleted();
		}
		else
		{
			CallerLog.logErrorTrace("adRequest exists");
			// The response is read before setParentAd runs, because setParentAd replaces adRequest
			// with a fresh loader that listens to this node.
			this.setParentAd((VastAd) this.adRequest.getResponse());
			this.wrapped = true;
			// A top-level wrapper may have no callback; completion then stops here.
			if (this.callback == null)
			{
				return;
			}
			this.callback.onAdRequestCompleted();
		}

	}

	protected void setParentAd(VastAd parentAdXml)
	{
		this.parentAd = parentAdXml;
		// The parent's zone becomes the URL that load fetches, and its sessionId is stored as the
		// ad system name.
		this.wrapperUrl = parentAdXml.getZone();
		this.adSystemName = parentAdXml.getSessionId();

		this.adRequest = new AdXmlLoader();
		this.adRequest.setListener(this);
	}

	public void addChild(AdInfo adInfo)
	{
		if(adInfo != null){
			this.children.add(adInfo);
		}
	}

	@Override
	public void setCallback(AdCallback callbackObject)
	{
		this.callback = callbackObject;
	}

	@Override
	public void onError(String error)
	{
		// Errors are passed up only when a parent has registered itself as the callback.
		if (this.callback != null)
		{
			this.callback.onError(error);
		}
	}

	public void load()
	{
		CallerLog.logErrorTrace("AdInfoComposite load111");
		// A loader exists only after setParentAd, so this path fetches the wrapper URL, and
		// completion arrives through onAdRequestCompleted.
		if (this.adRequest != null)
		{
			CallerLog.logVerbose("have adRequest wrapperUrl=" + this.wrapperUrl);
			this.adRequest.load(this.wrapperUrl);
		}
		else
		{
			CallerLog.logErrorTrace("before multiple111");
			CallerLog.logVerbose("multiple children length=" + this.children.size());
			for (int index = 0; index < this.children.size(); ++index)
			{
				// Each composite child reports back to this node; every such child must already
				// have its loader.
				if (this.children.get(index) instanceof CompositeAdInfo)
				{
					CallerLog.logErrorTrace("AdInfoComposite");
					CompositeAdInfo hrachyMember = (CompositeAdInfo) this.children.get(index);
					hrachyMember.setCallback(this);
					hrachyMember.adRequest.load(hrachyMember.wrapperUrl);
				}
			}
			// Called right away so a group with no pending children completes at once; otherwise
			// it returns, and each child's completion triggers the check again.
			this.onAdRequestCompleted();
		}
	}
}
