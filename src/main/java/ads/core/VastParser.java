/*
 * Observable source that turns the holder's url string into a parsed AdInfo with a chosen video
 * file. The string is opened as a URL when it starts with http and otherwise read as XML text.
 * VastReader collects content from it, and that content is wrapped in one root element and parsed
 * into a DOM. The ad is accepted only if it has at least one Impression and a media file that
 * passes size and type checks; the pick is the file whose area is closest to the holder's width
 * times height. Success emits the AdInfo, and any failure emits a FetchException carrying a status
 * code.
 */
package ads.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

// Task that parses VAST XML, checks it for impressions and media files, and picks the media file to play.
public final class VastParser implements ObservableOnSubscribe<AdInfo> {
    public final VastModelHolder holder;

    @Override
    public final void subscribe(ObservableEmitter taskEmitter) {

        VastModelHolder holder = this.holder;
        // The target size comes from the holder; for example, 1280 by 720 makes the sorter prefer
        // files whose area is nearest 921600.
        AreaSortable mediaSorter = new TargetAreaSorter(holder.width, holder.height);
        VastReader reader = new VastReader(mediaSorter);
        String str = this.holder.url;

        reader.result = null;
        InputStream inputStream = null;

        // status stays 0 only while every step succeeds, and the first failure skips the later
        // steps. Opening or parsing failures set 3, a missing impression or usable media file sets
        // 5, and a non-zero result from reader.read is passed through unchanged.
        int status = 0;
        MediaFile preferredFile = null;
        try {
            // A string starting with http, such as an https link, is fetched over the network.
            // Anything else is treated as inline XML and read from its bytes in the default
            // charset.
            if (!TextUtils.isEmpty(str) && str.startsWith("http")) {
                inputStream = new URL(str).openStream();
            } else {
                inputStream = new ByteArrayInputStream(str.getBytes(Charset.defaultCharset().name()));
            }
        } catch (UnsupportedEncodingException | MalformedURLException e2) {
            Log.e("VASTProcessor", e2.getMessage(), e2);
            status = 3;
        } catch (IOException e3) {
            Log.e("VASTProcessor", e3.getMessage(), e3);
            status = 3;
        }

        if (status == 0) {
            int readStatus = reader.read(inputStream, 0);
            try {
                // The stream is closed whatever read returned, and a close failure is only logged
                // without changing status.
                inputStream.close();
            } catch (IOException e) {
                Log.w("VAST", "INNER-" + "VASTProcessor" + "-" + e.getMessage(), e);
            }

            if (readStatus != 0) {
                status = readStatus;
            } else {
                // Wrapping in VASTS gives the collected text the single root element that XML
                // parsing needs when more than one document was gathered.
                reader.content.insert(0, "<VASTS>");
                reader.content.append("</VASTS>");
                String sb = reader.content.toString();

                Document doc = null;
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Keep the parser from resolving external entities
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource in = new InputSource();
                    StringReader stringReader = new StringReader(sb);
                    in.setCharacterStream(stringReader);
                    doc = builder.parse(in);
                } catch (Exception e4) {
                    // A parse exception is only logged; doc stays null and is turned into status 3
                    // below.
                    Log.e("XmlTools", e4.getMessage(), e4);
                }

                // The AdInfo is built and stored in reader.result even when doc is null, but in
                // that case status 3 keeps it from being emitted.
                AdInfo adInfo = new AdInfo(doc);
                reader.result = adInfo;
                if (doc == null) {
                    status = 3;
                } else {
                    AreaSortable sorter = reader.sorter;

                    boolean mediaPicked = true;
                    ArrayList arrayList = adInfo.findNodes("//Impression");
                    // An ad with no Impression node fails with status 5 even when it has media
                    // files.
                    boolean hasImpression = arrayList != null && arrayList.size() != 0;
                    ArrayList mediaList = adInfo.getMediaFiles();

                    if (mediaList != null && mediaList.size() != 0 && hasImpression) {
                        if (sorter != null) {
                            ArrayList mediaFiles = adInfo.getMediaFiles();
                            TargetAreaSorter areaSorter = (TargetAreaSorter) sorter;
                            if (mediaFiles != null) {
                                Iterator it = mediaFiles.iterator();
                                while (it.hasNext()) {
                                    MediaFile mediaFileInfo = (MediaFile) it.next();
                                    // A file is kept only with a non-empty type and url and a
                                    // width and height each from 1 to 4999. For example, 1920 by
                                    // 1080 passes while 0 or 5000 fails. This also keeps every
                                    // area the comparator computes below 25,000,000, within int
                                    // range.
                                    boolean valid = (TextUtils.isEmpty(mediaFileInfo.type) || mediaFileInfo.height == null || mediaFileInfo.height.intValue() <= 0 || mediaFileInfo.height.intValue() >= 5000 || mediaFileInfo.width == null || mediaFileInfo.width.intValue() <= 0 || mediaFileInfo.width.intValue() >= 5000 || TextUtils.isEmpty(mediaFileInfo.url)) ? false : true;
                                    if (!valid) {
                                        it.remove();
                                    }
                                }
                                if (mediaFiles.size() != 0) {
                                    // After filtering, the list is ordered nearest area first, so
                                    // the first file with a matching type is the closest playable
                                    // one.
                                    Collections.sort(mediaFiles, areaSorter.new ClosestAreaComparator());
                                    Iterator it2 = mediaFiles.iterator();
                                    while (it2.hasNext()) {
                                        MediaFile mediaFile = (MediaFile) it2.next();
                                        // The video/ prefix is case sensitive, while (?i) makes
                                        // the subtype case insensitive. matches needs the whole
                                        // type to fit, so video/MP4 and video/x-matroska pass but
                                        // VIDEO/mp4 and video/mp4; codecs=avc1 do not.
                                        if (mediaFile.type.matches("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")) {
                                            preferredFile = mediaFile;
                                            break;
                                        }
                                    }
                                }
                            }

                            // If filtering left no files, or no type matched, preferredFile stays
                            // null and the result is status 5.
                            if (preferredFile != null) {
                                String str2 = preferredFile.url;
                                if (!TextUtils.isEmpty(str2)) {
                                    // Width and height cannot be null here, because the filter
                                    // removed any file without them.
                                    int intValue = preferredFile.width.intValue();
                                    int intValue2 = preferredFile.height.intValue();
                                    // These four AdInfo fields are set only when a file was
                                    // picked, and they describe that file.
                                    adInfo.videoWidth = intValue;
                                    adInfo.videoHeight = intValue2;
                                    adInfo.videoUrl = str2;
                                    adInfo.mediaType = preferredFile.type;
                                } else {
                                    mediaPicked = false;
                                }
                            } else {
                                mediaPicked = false;
                            }
                        } else {
                            Log.i("VASTModelPostValidator", "mediaPicker: We don't have a compatible media file to play.");
                            mediaPicked = false;
                        }
                    } else {
                        mediaPicked = false;
                    }
                    if (!mediaPicked) {
                        status = 5;
                    }
                }
            }
        }
        // On success the AdInfo is emitted and then the stream completes. On failure onError has
        // already ended the stream, so the trailing onComplete has no effect.
        if (status == 0) {
            taskEmitter.onNext(reader.result);
        } else {
            // The message carries the numeric status; for example, "parse error : 5" means no
            // playable media file was found.
            taskEmitter.onError(new FetchException("parse error : " + status));
        }
        taskEmitter.onComplete();
    }

    public VastParser(VastModelHolder vastModelHolder) {
        this.holder = vastModelHolder;
    }
}
