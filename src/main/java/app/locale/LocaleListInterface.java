package app.locale;

/**
 * The list behind a LocaleListCompat: the platform's LocaleList from API 24, LegacyLocaleList
 * before. LocaleListCompat takes its equality, hash and text from it.
 */
public interface LocaleListInterface {
}
