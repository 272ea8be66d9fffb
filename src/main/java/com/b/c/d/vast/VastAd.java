/*
 * Reads the common fields of a VAST 2 Ad element and turns its parsed creative entries into
 * payload objects. The constructor keeps the element and its id. The impressions and ads lists
 * start empty. getAdInfo builds an AdPayload from the first impressions entry, and
 * getMediaPayloads builds one AdPayloadItem per ads entry. getExtensions and getAdSystem read
 * directly from the element, while the remaining getters only log and return defaults for
 * subclasses to override.
 */
package com.b.c.d.vast;

import com.ads.core.ad.vast.model.types.VastV2NonLinearAd;
import com.ads.sdk.core.vast.model.AdPayload;
import com.ads.sdk.core.vast.model.AdPayloadItem;
import com.ads.sdk.core.vast.model.AdSystem;
import com.ads.sdk.core.vast.model.MediaFile;
import com.ads.sdk.core.vast.request.AdRequestHolder;
import com.ads.sdk.core.vast.request.data.AdRequest;
import com.ads.config.XmlModes;
import com.ads.log.CallerLog;
import com.ads.util.MiscUtils;
import com.ads.util.XmlUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * implements Vast2 format functions
 *
 */
public class VastAd extends AdInfo
{
	protected Element adElement;
	/**
	 * Entries are cast to LinearCreativeEntry, and getAdInfo uses only the first one.
	 */
	protected ArrayList impressions = new ArrayList();
	/**
	 * Entries are cast to NonLinearCreativeEntry by getMediaPayloads, which makes one payload per
	 * entry.
	 */
	protected ArrayList ads = new ArrayList();
	protected ArrayList trackingEvents = new ArrayList();
	protected ArrayList externalImpressions;
	protected ArrayList clickTrackers;
	protected String sessionId;
	protected int duration;

	protected String adId;

	public VastAd(Element adElement)
	{
		this.adElement = adElement;
		// With a null element, the constructor only logs and adId stays null.
		if (adElement != null)
		{
			String adId = adElement.getAttribute("id");
			// A missing id attribute yields an empty string from the DOM, so it is stored as "-".
			if (adId == null || adId.equals("")) adId = "-";
			this.adId = adId;
		}
		else
		{
			CallerLog.logErrorTrace("adXml is null");
		}
	}

	public AdPayload getAdInfo(AdRequest adRequest)
	{
		// Returns null when there is no impressions entry; CompositeAdInfo.mergeAdInfo checks for
		// that.
		if (this.impressions.size() > 0)
		{
			AdPayload adInfo = new AdPayload();
			AdRequestHolder adReqHeld = new AdRequestHolder(adRequest);

			LinearCreativeEntry impr = (LinearCreativeEntry) this.impressions.get(0);

			// A media file list takes precedence over the single media file, and its first entry
			// is taken.
			if (impr.getMediaFiles() != null && impr.getMediaFiles().size() > 0)
			{
				adInfo.mediaFile = (MediaFile) impr.getMediaFiles().get(0);
			}
			else if (impr.getMediaFile() != null)
			{
				adInfo.mediaFile = impr.getMediaFile();
			}

			adInfo.adParameters = (impr.getAdParameters());
			adInfo.impressionTrackers = (impr.getImpressionTrackers());
			adInfo.customClicks = (impr.getCustomClicks());
			adInfo.clickTrackers = (impr.getClickTrackers());
			adInfo.duration = (impr.getDuration());
			adInfo.sessionId = (impr.getSessionId());
			// Tracking events come from the entry's getTrackingEvents, whereas getMediaPayloads
			// uses custom trackings.
			adInfo.trackingEvents = (impr.getTrackingEvents());
			adInfo.visitorCookie = (impr.getVisitorCookie());
			adInfo.zone =(impr.getZone());

			boolean nestedComp = false;
			if (adInfo.mediaFile != null)
			{
				if (adInfo.mediaFile.nestedComponent != null)
				{
					if (adInfo.mediaFile.nestedComponent != null)
					{
						nestedComp = true;
					}
				}
			}
			// True only when a media file with a nested component was found.
			adInfo.hasNestedComponent = nestedComp;
			// Read from the entry's zone field, while the getZone result is kept in zone above.
			adInfo.creativeZone = (impr.zone);

			return adInfo;
		}
		return null;
	}

	/**
	 * function used for getting extensions field for adelements
	 *
	 * @return extensions array if we have extensions ,null otherwise
	 */
	public NodeList getExtensions()
	{
		// Only the first Extensions element is used; it may be at any depth below the Ad element.
		if (adElement.getElementsByTagName("Extensions") != null && adElement.getElementsByTagName("Extensions").getLength() > 0)
		{
			Element extensionTag = (Element) adElement.getElementsByTagName("Extensions").item(0);
			NodeList extensions = XmlUtils.getElementsByTag(extensionTag, "Extension", true);

			return extensions;
		}
		return null;
	}

	/**
	 * builds the media payloads for this ad
	 *
	 * @param adRequest the request the payloads are built for
	 * @return a list of payload items, null if this ad has none
	 */
	public ArrayList getMediaPayloads(AdRequest adRequest)
	{
		// Returns null when there are no entries; CompositeAdInfo.mergeAdInfo checks for that.
		if (this.ads.size() > 0)
		{
			AdRequestHolder adReqHeld = new AdRequestHolder(adRequest);

			ArrayList ads = null;
			ads = this.ads;
			// never true here, the list was checked to be non-empty above
			if (ads.size() == 0)
			{
				int useIndex = 0;

				if (this instanceof VastV2NonLinearAd)
				{
					// the entry whose size factor lies closest above this value is used
					int bestAdIngeter = Math.round(XmlModes.MODE_OFF / 5);

					int lowestDiff = 100000;
					for (int i = 0; i < this.ads.size(); i++)
					{
						NonLinearCreativeEntry adP = ((NonLinearCreativeEntry) this.ads.get(i));
						int diff = adP.getResource().sizeFactor - bestAdIngeter;
						if (diff < lowestDiff && diff > 0)
						{
							useIndex = i;
							lowestDiff = diff;
						}
					}
				}

				ads = new ArrayList();
				ads.add(this.ads.get(useIndex));
			}

			ArrayList adPayloads = new ArrayList();
			for (int i = 0; i < ads.size(); i++)
			{
				AdPayloadItem adPayload = new AdPayloadItem();

				adPayload.creativeZone = (((NonLinearCreativeEntry) ads.get(i)).zone);
				adPayload.adParameters = (((NonLinearCreativeEntry) ads.get(i)).getAdParameters());
				adPayload.impressionTrackers = (((NonLinearCreativeEntry) ads.get(i)).getImpressionTrackers());
				adPayload.customClicks = (((NonLinearCreativeEntry) ads.get(i)).getCustomClicks());
				adPayload.clickTrackers = (((NonLinearCreativeEntry) ads.get(i)).getClickTrackers());
				adPayload.duration = (((NonLinearCreativeEntry) ads.get(i)).getDuration());
				adPayload.sessionId = (((NonLinearCreativeEntry) ads.get(i)).getSessionId());
				// Uses the entry's custom trackings rather than its standard tracking events.
				adPayload.trackingEvents = ((NonLinearCreativeEntry) ads.get(i)).getCustomTrackings();
				adPayload.visitorCookie =(((NonLinearCreativeEntry) ads.get(i)).getVisitorCookie());
				adPayload.zone = (((NonLinearCreativeEntry) ads.get(i)).getZone());
				adPayload.resource = (((NonLinearCreativeEntry) ads.get(i)).getResource());
				adPayload.nestedComponent = (((NonLinearCreativeEntry) ads.get(i)).getNestedComponent());
				adPayload.clickThrough = (((NonLinearCreativeEntry) ads.get(i)).getClickThrough());
				// Both fields start from the same click-through value.
				adPayload.originalClickThrough = (((NonLinearCreativeEntry) ads.get(i)).getClickThrough());

				boolean nestedComp = false;
				// A payload counts as nested only when it has both a nested component and a
				// resource.
				if (((NonLinearCreativeEntry) ads.get(i)).getNestedComponent() != null && ((NonLinearCreativeEntry) ads.get(i)).getResource() != null)
				{
						nestedComp = true;
				}

				adPayload.hasNestedComponent = nestedComp;
				adPayloads.add(adPayload);

			}
			return adPayloads;
		}
		return null;
	}

	/**
	 *
	 * list of trackers/pixels for this ad
	 */
	public ArrayList getExternalImpressions()
	{
		CallerLog.logDebug("External tag impression requested from an ad (VAST) which is not implementing it");
		// Returns a fresh empty list on each call, so the merging code gets a list rather than
		// null.
		return new ArrayList();
	}

	/**
	 *
	 * list of impressions for this ad
	 */
	public ArrayList getImpressions()
	{
		CallerLog.logErrorTrace("229 Override! impressions has to be present");
		return this.externalImpressions;
	}

	/**
	 *
	 * adsystem details for this ad
	 */
	public AdSystem getAdSystem()
	{
		String tag = XmlUtils.findTagTextChecked(adElement, "AdSystem", true);
		AdSystem adSys;

		// A missing or blank AdSystem text gives null.
		if (tag == null || !MiscUtils.isNonBlank(tag))
		{
			CallerLog.logErrorTrace("There is no AdSystem!");
			return null;
		}
		else
		{
			// The version attribute is read from the first AdSystem element below the Ad element.
			adSys = new AdSystem(tag, ((Element) adElement.getElementsByTagName("AdSystem").item(0)).getAttribute("version"));
		}
		return adSys;
	}

	/**
	 * getter for maxNonLinearDuration for this ad
	 */
	public int getMaxNonLinearDuration()
	{
		CallerLog.logErrorTrace("252 Override! maxNonLinearDuration was requested from an ad which is not implementing it");
		// -1 marks no duration; CompositeAdInfo.mergeAdInfo uses the parent's value only when the
		// child's own duration is not positive.
		return -1;
	}

	/**
	 * @return click Tracker entries for this ad
	 */
	public ArrayList getClickTrackers()
	{
		CallerLog.logErrorTrace("259 Override!");
		return null;
	}

	/**
	 * sessionId that must be used with this adset
	 */
	public String getSessionId()
	{
		CallerLog.logErrorTrace("265 Override!");
		return null;
	}

	/**
	 * zone that must be used with this ad
	 */
	public String getZone()
	{
		CallerLog.logErrorTrace("279 Override!");
		return null;
	}

	/**
	 * visitorCookie that must be used with this ad
	 */
	public String getVisitorCookie()
	{
		CallerLog.logErrorTrace("286 Override!");
		// Unlike the other defaults, this one returns an empty string instead of null.
		return "";
	}
}
