package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import ads.core.AdFormat;

/**
 * Reads an AdData and its "creative" object, as the AdObject class of the format whose
 * placement id equals the ad's wid; an unknown wid leaves creative null.
 */
public final class AdDataAdapter implements JsonDeserializer<AdData> {
    public static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Override
    public AdData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        AdData ad = gson.fromJson(object, AdData.class);
        JsonElement creative = object.get("creative");
        if (creative != null && creative.isJsonObject()) {
            for (AdFormat format : AdFormat.values()) {
                if (format.placementId.equals(ad.wid)) {
                    ad.creative = gson.fromJson(creative, format.adClass);
                    break;
                }
            }
        }
        return ad;
    }
}
