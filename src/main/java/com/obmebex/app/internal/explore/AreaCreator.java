/*
 * Builds, for each app flavor, the ordered list of ExploreArea entries that make up the explore
 * menu. createFor is the only public method: it matches the flavor string exactly and passes the
 * Activity to one private builder. Each builder creates a new ArrayList and appends entries in a
 * fixed order. Each entry pairs a title, a drawable resource, an Intent built through a generated
 * intent builder with the Activity as context, and a string tag. The class keeps no state and its
 * builders share no code, so several return the same entries side by side and each must be edited
 * on its own.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.custom.enredes.CustomEnredesListActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.news.NewsActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.schedule.session.MyCoupomActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.explore.survey.SurveyActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods, so calls share nothing and can be made from any Activity
 * in any order.
 */
public class AreaCreator {

    // Builds the explore menu for the given app flavor; unknown flavors fall back to the default set.
    public static List<ExploreArea> createFor(String flavor, Activity activity) {
        // The switch compares with String.equals, so matching is exact and case-sensitive: "Abde"
        // or " abde" reach the default list, and "abde2016" never matches "abde". In the same way
        // "fispaltec" never matches "fispal", and "circuitogastronomicoitaliano" never matches
        // "circuitogastronomico". A null flavor makes the switch throw NullPointerException before
        // any builder runs, so callers must pass a non-null value.
        switch (flavor) {
            case "sobrice":
                return createSobrice(activity);
            case "enredes":
                return createEnredesAreas(activity);
            case "iders":
                return createIdersAreas(activity);
            case "abde":
                return createAbdeAreas(activity);
            case "rphealth":
                return createRpHealthAreas(activity);
            case "circuitogastronomico":
                return createCircuitoAreas(activity);
            case "circuitogastronomicoitaliano":
                return createCircuitoItalianoAreas(activity);
            case "farmaco":
                return createFarmacoAreas(activity);
            case "abde2016":
                return createAbde2016Areas(activity);
            case "cbee":
                return createCbeeAreas(activity);
            case "senabom":
                return createSenabomAreas(activity);
            case "expomafe":
                return createExpomafeAreas(activity);
            case "culturainglesa":
                return createCulturaInglesaAreas(activity);
            case "anbimaciv":
                return createAnbimaCIV(activity);
            case "anbimasc":
                return createAnbimaSC(activity);
            case "fispal":
                return createFispalAreas(activity);
            case "enfope":
                return createEnfopeAreas(activity);
            case "expovinis":
                return createExpovinisAreas(activity);
            case "fispaltec":
                return createFispaltecAreas(activity);
            case "serigrafia":
                return createSerigrafiaAreas(activity);
            case "bremcodigo":
                return createBRemcodigoAreas(activity);
            case "enabri":
                return createEnabriAreas(activity);
            case "simpos2017":
                return createSimpos2017Areas(activity);
            case "abmseventos":
                return createAMBSEventosAreas(activity);
            case "cbu2017":
                return createCbu2017Areas(activity);
            case "cba":
                return createCbaAreas(activity);
            case "clinicamedica2017":
                return createClinicamedica2017Areas(activity);
            case "digitalks":
                return createDigitalks(activity);
            // "obmebex" has no body of its own and falls through to default. Removing the default
            // label would make every unlisted flavor, and "obmebex", return null instead of a
            // list.
            case "obmebex":
            default:
                // As the default branch, this also catches any flavor that has no case here, so a
                // new flavor gets this list until a case is added for it.
                return createObmebexAreas(activity);

        }
    }

    /**
     * Nine entries for "clinicamedica2017". The schedule opens ScheduleCategoryActivity_, and the
     * last entry is a footer tile with no title and a null target, so code that reads the list
     * must cope with an entry it cannot launch.
     */
    private static List<ExploreArea> createClinicamedica2017Areas(Activity activity) {
        // A new ArrayList on every call means the caller owns the result and may add, remove or
        // reorder tiles without affecting later calls; every builder below follows the same
        // pattern.
        List<ExploreArea> exploreAreas = new ArrayList<>();
        // toUpperCase() without a Locale uses the device's default locale. With a Portuguese or
        // English locale, "Programação" becomes "PROGRAMAÇÃO" with its accents kept. Under a
        // Turkish locale, any lowercase "i" becomes a dotted capital, so "Patrocinadores" would
        // come out with "İ".
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        // intent(activity).get() only builds the Intent with the Activity as its context. Nothing
        // is started here, so building the menu never launches a screen; each tile's Intent exists
        // before any tap.
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        // The embedded \n survives toUpperCase, so the title keeps its two-line split as
        // "TRABALHOS\nCIENTÍFICOS".
        exploreAreas.add(ExploreArea.createExploreArea("Trabalhos\nCientíficos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        // This is the same activity as the Expositores entry above, but built with sponsors(true).
        // That extra is the only difference between the two intents.
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Área de Exposição".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        // The news tile opens WebViewActivity_ here, whereas flavors such as "bremcodigo" open
        // NewsActivity_. The tag is "News" in both cases, so the target class, not the tag, is
        // what differs.
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        // WebViewCustomActivity_ is built with no extras, so its intent is the same in every entry
        // that uses it. Title, drawable and the "webview" tag are the only things that set this
        // tile apart from others aimed at that class.
        exploreAreas.add(ExploreArea.createExploreArea("Inscrições".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"webview"));
        // The empty title goes through toUpperCase like its siblings and stays empty. The null
        // third argument means no Intent stands behind this tile.
        exploreAreas.add(ExploreArea.createExploreArea("".toUpperCase(),R.drawable.footer_bg,null,"Footer"));
        return exploreAreas;
    }


    /**
     * Same nine-slot layout as the "clinicamedica2017" list, footer last, but with different
     * titles. The sponsors(true) slot and the last web view slot get new labels while their tags
     * stay "Sponsors" and "webview".
     */
    private static List<ExploreArea> createCbaAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        // A "/\n" title breaks onto two lines after the slash; upper-casing gives
        // "TRANSFER/\nHOTÉIS OFICIAIS".
        exploreAreas.add(ExploreArea.createExploreArea("Transfer/\nHotéis Oficiais".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Área de\nExposição".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("Vídeos".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"webview"));
        exploreAreas.add(ExploreArea.createExploreArea("".toUpperCase(),R.drawable.footer_bg,null,"Footer"));
        return exploreAreas;
    }

    /**
     * Nine entries with no footer. The list ends with two WebViewCustomActivity_ tiles whose
     * identical intents are told apart only by the tags "webview" and "webview2", their titles and
     * their drawables.
     */
    private static List<ExploreArea> createCbu2017Areas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        // The sponsors(true) list gets a different title in this flavor but keeps the "Sponsors"
        // tag. Renaming a tile only needs the first argument changed.
        exploreAreas.add(ExploreArea.createExploreArea("Organização".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("Vídeos".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"webview"));
        // The webview_photo_bg drawable also serves the "webview2" tile in "abmseventos" and the
        // photo gallery tile in "bremcodigo", so this background is not tied to one tag.
        exploreAreas.add(ExploreArea.createExploreArea("Anais do Evento".toUpperCase(),R.drawable.webview_photo_bg,WebViewCustomActivity_.intent(activity).get(),"webview2"));
        return exploreAreas;
    }

    /**
     * This flavor has nine entries, the survey and the coupon last. There is no news entry. The
     * only web view entry is tagged "webview2" even though no "webview" entry exists in this list.
     */
    private static List<ExploreArea> createAMBSEventosAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Exposição".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Site".toUpperCase(),R.drawable.webview_photo_bg,WebViewCustomActivity_.intent(activity).get(),"webview2"));
        // SurveyActivity_ and MyCoupomActivity_ appear in no other builder, so changes to those
        // two screens only reach this flavor's menu. The survey tile borrows the jobs_bg drawable.
        exploreAreas.add(ExploreArea.createExploreArea("Pesquisa".toUpperCase(),R.drawable.jobs_bg,SurveyActivity_.intent(activity).get(),"Survey"));
        exploreAreas.add(ExploreArea.createExploreArea("Meu Cupom".toUpperCase(),R.drawable.custom_section_bg,MyCoupomActivity_.intent(activity).get(),"Coupon"));
        return exploreAreas;
    }

    /**
     * Seven entries with no exhibitors tile and no map. Schedule, speakers and summary are
     * followed by the sponsor list, the news web view and two WebViewCustomActivity_ tiles.
     */
    private static List<ExploreArea> createSimpos2017Areas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Resumos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        // The tag "new place" is shared with "enabri", "bremcodigo" and "fispaltec". All four use
        // the new_place_bg drawable and the same target class.
        exploreAreas.add(ExploreArea.createExploreArea("Como chegar\nao Evento".toUpperCase(),R.drawable.new_place_bg,WebViewCustomActivity_.intent(activity).get(),"new place"));
        exploreAreas.add(ExploreArea.createExploreArea("Site do Evento".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"webview2"));
        return exploreAreas;
    }
    /**
     * Eight entries. The ScheduleCategoryActivity_ tile and the SummaryListActivity_ tile carry
     * titles of their own, while their tags stay "Programação" and "Summary" as in the other
     * Portuguese-tagged builders.
     */
    private static List<ExploreArea> createEnabriAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        // The \n splits this title over two lines, so the uppercase form is "RESUMO
        // DA\nPROGRAMAÇÃO".
        exploreAreas.add(ExploreArea.createExploreArea("Resumo da\nProgramação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Programação\nCompleta".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Apoio".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("Como chegar\nao Evento".toUpperCase(),R.drawable.new_place_bg,WebViewCustomActivity_.intent(activity).get(),"new place"));
        exploreAreas.add(ExploreArea.createExploreArea("Acesse o Site".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"webview2"));
        return exploreAreas;
    }
    /**
     * Seven entries, with no summary, exhibitors or map tile. News opens NewsActivity_ rather than
     * a web view.
     */
    private static List<ExploreArea> createBRemcodigoAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        // ScheduleActivity_ is used here instead of the ScheduleCategoryActivity_ chosen by "cba"
        // and others. Which of the two classes a flavor picks decides the schedule screen it
        // opens.
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Como chegar\nao Evento".toUpperCase(), R.drawable.new_place_bg, WebViewCustomActivity_.intent(activity).get(), "new place"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));
        // Two WebViewCustomActivity_ tiles in a row get the tags "video" and "galeria fotos".
        // Their intents are built alike, so tags, titles and drawables are all that separate them.
        exploreAreas.add(ExploreArea.createExploreArea("Vídeos".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"video"));
        exploreAreas.add(ExploreArea.createExploreArea("Galeria de Fotos".toUpperCase(),R.drawable.webview_photo_bg,WebViewCustomActivity_.intent(activity).get(),"galeria fotos"));
        return exploreAreas;
    }

    /**
     * Six entries with the footer last. There is no sponsor tile, so this flavor never builds a
     * sponsors(true) intent.
     */
    private static List<ExploreArea> createSerigrafiaAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("".toUpperCase(),R.drawable.footer_bg,null,"Footer"));
        return exploreAreas;
    }

    /**
     * Seven entries with no speakers tile. The first tile reuses the schedule category screen
     * under the title and tag "Atrações". It is the only builder whose first tag is neither
     * "Programação" nor "Agenda".
     */
    private static List<ExploreArea> createFispaltecAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Atrações".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Atrações"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("Novo local\ncomo chegar".toUpperCase(),R.drawable.new_place_bg,WebViewCustomActivity_.intent(activity).get(),"new place"));
        // The last tile is tagged "credential" with the webview_bg drawable. Like the "new place"
        // tile above it, it opens WebViewCustomActivity_.
        exploreAreas.add(ExploreArea.createExploreArea("Credenciamento".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"credential"));
        return exploreAreas;
    }

    /**
     * Six entries with no footer and no custom web view. From this builder down to the end of the
     * class, the schedule tile is tagged "Agenda" and the speakers tile "Speakers", instead of the
     * Portuguese tags used above.
     */
    private static List<ExploreArea> createExpovinisAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        return exploreAreas;
    }


    /**
     * Eight entries. The fourth opens WebViewCustomActivity_ under the exhibitors drawable with
     * the tag "video", so the drawable argument need not match the target screen.
     */
    private static List<ExploreArea> createEnfopeAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        // The title is already in capitals, so toUpperCase returns the same text under any locale.
        exploreAreas.add(ExploreArea.createExploreArea("ENFOPE AO VIVO".toUpperCase(), R.drawable.exhibitors_bg, WebViewCustomActivity_.intent(activity).get(), "video"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocínio".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        // This flavor tags its site tile "site", whereas "simpos2017" and "enabri" use "webview2"
        // for a similar tile. Code keyed on one tag will not pick up the other.
        exploreAreas.add(ExploreArea.createExploreArea("Acesse o site".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"site"));
        return exploreAreas;
    }


    /**
     * Six entries: three lists, the map, the news web view, then the footer. Like "serigrafia", it
     * has no sponsors(true) tile.
     */
    private static List<ExploreArea> createFispalAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));

        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("".toUpperCase(),R.drawable.footer_bg,null,"Footer"));
        return exploreAreas;
    }
    /**
     * Five entries, identical line for line to createAnbimaCIV below. The two exist separately, so
     * an edit to one flavor's menu must be copied to the other if they are to stay alike.
     */
    private static List<ExploreArea> createAnbimaSC(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        // This flavor uses ScheduleActivity_ and NewsActivity_ instead of the category schedule
        // and the news web view.
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));

        return exploreAreas;
    }
    /**
     * Same five entries as the "anbimasc" list, in the order schedule, speakers, downloads, map,
     * news.
     */
    private static List<ExploreArea> createAnbimaCIV(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais para\nDownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));

        return exploreAreas;
    }
    /**
     * Seven entries. The news title is the English "News" while the others are Portuguese. The
     * last WebViewCustomActivity_ tile carries the accented tag "Vídeos", so any lookup by tag
     * must use that exact spelling.
     */
    private static List<ExploreArea> createCulturaInglesaAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        // The "/" in this title has no line break after it, unlike "Concurso/\ndownload" on the
        // next line, so only the latter is split over two lines.
        exploreAreas.add(ExploreArea.createExploreArea("Atrações/Artistas".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Concurso/\ndownload".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Apoiadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("News".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("Vídeos".toUpperCase(),R.drawable.webview_bg,WebViewCustomActivity_.intent(activity).get(),"Vídeos"));

        return exploreAreas;
    }
    /**
     * Seven entries ending with the footer. The targets follow the same sequence as in
     * "serigrafia", plus a sponsors(true) tile after exhibitors; the tags differ, being "Agenda"
     * and "Speakers" here.
     */
    private static List<ExploreArea> createExpomafeAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocínio".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,WebViewActivity_.intent(activity).get(),"News"));
        exploreAreas.add(ExploreArea.createExploreArea("".toUpperCase(),R.drawable.footer_bg,null,"Footer"));
        return exploreAreas;
    }

    /**
     * Five entries, the same as createCircuitoAreas below. The schedule and speaker screens are
     * reused under other titles; their target classes and the "Agenda" and "Speakers" tags stay
     * unchanged.
     */
    private static List<ExploreArea> createCircuitoItalianoAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Pratos".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Restaurantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));
        return exploreAreas;
    }
    /**
     * Identical to the "circuitogastronomicoitaliano" builder above. The two flavors differ only
     * in the case label that selects them.
     */
    private static List<ExploreArea> createCircuitoAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Pratos".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Restaurantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));
        return exploreAreas;
    }

    /**
     * Six entries. The exhibitors tile passes sponsors(false) explicitly, as "iders" and "abde"
     * also do, where most builders call intent(activity).get() for exhibitors without touching the
     * flag.
     */
    private static List<ExploreArea> createDigitalks(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Business Room".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));
        return exploreAreas;
    }

    /**
     * Seven entries, with the same targets, drawables, tags and order as createCbeeAreas below.
     */
    private static List<ExploreArea> createSenabomAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Informações Gerais e Arquivos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Planta da Feira".toUpperCase(),R.drawable.map_bg,MapActivity_.intent(activity).get(),"Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(),R.drawable.news_bg,NewsActivity_.intent(activity).get(),"News"));

        return exploreAreas;
    }

    /**
     * Seven entries matching "senabom" in targets, drawables, tags and order. It uses
     * ScheduleActivity_ and NewsActivity_ like that flavor.
     */
    private static List<ExploreArea> createCbeeAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Informações Gerais e Arquivos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Planta da Feira".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return exploreAreas;
    }

    /**
     * Five entries, with no exhibitors list and no map. The sponsor tile's title spans two lines
     * through \n.
     */
    private static List<ExploreArea> createSobrice(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Resumos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores\nApoiadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));

        return exploreAreas;
    }

    /**
     * Five entries. The last opens CustomEnredesListActivity_, which no other builder uses, with
     * the custom_section_bg drawable.
     */
    private static List<ExploreArea> createEnredesAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Materiais Para Download".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        // The sponsors(true) list is the only exhibitor-type tile in this flavor; no plain
        // exhibitors list is added.
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Enredes".toUpperCase(), R.drawable.custom_section_bg, CustomEnredesListActivity_.intent(activity).get(), "Enredes"));
        return exploreAreas;
    }

    /**
     * Four entries, which makes this and "abde2016" the shortest lists in the class. Two
     * ExhibitorListActivity_ tiles appear, one with sponsors(false) and one with sponsors(true).
     */
    private static List<ExploreArea> createIdersAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Organizadores".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Eponsors"));
        return exploreAreas;
    }

    /**
     * Four entries. The summary tile uses the jobs_bg drawable rather than summary_bg, as the
     * survey tile in "abmseventos" does.
     */
    private static List<ExploreArea> createAbde2016Areas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Trabalhos".toUpperCase(), R.drawable.jobs_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Parceiros".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Eponsors"));
        return exploreAreas;
    }

    /**
     * Five entries. The summary tile sits second, so this is the only list where
     * SummaryListActivity_ comes before SpeakerListActivity_.
     */
    private static List<ExploreArea> createAbdeAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        // custom_section_bg is used here and again for the last tile, so two tiles in this list
        // share a background.
        exploreAreas.add(ExploreArea.createExploreArea("Resumo".toUpperCase(), R.drawable.custom_section_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Organizadores".toUpperCase(), R.drawable.custom_section_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Eponsors"));
        return exploreAreas;
    }

    /**
     * This is the default list for "obmebex" and every unrecognised flavor. It is the only list
     * whose titles are left in mixed case with no toUpperCase. News comes before the map here.
     */
    private static List<ExploreArea> createObmebexAreas(Activity activity) {
        // The titles are literal mixed-case strings. The schedule tile uses the category view, and
        // news uses NewsActivity_ rather than a web view.
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Programação", R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Palestrantes", R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Expositores", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Patrocinadores", R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("Notícias", R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));
        exploreAreas.add(ExploreArea.createExploreArea("Mapa", R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        return exploreAreas;
    }

    /**
     * Five entries whose titles are typed in capitals, so no toUpperCase call is made and the
     * default locale cannot change them. The sponsors(true) tile comes before the plain exhibitors
     * tile, the reverse of every other builder that has both. There is no news tile.
     */
    private static List<ExploreArea> createRpHealthAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("PROGRAMAÇÃO", R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("PALESTRANTES", R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("PARCEIROS", R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Sponsors"));
        exploreAreas.add(ExploreArea.createExploreArea("EXPOSITORES", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("MAPA", R.drawable.map_bg, MapActivity_.intent(activity).get(), "Map"));
        return exploreAreas;
    }

    /**
     * Six entries with English titles; upper-casing gives "PROGRAM", "SPEAKERS" and so on. The
     * sponsors(true) tile is tagged "Financial Supporters" rather than "Sponsors", so code
     * matching the "Sponsors" tag will not find it in this flavor.
     */
    private static List<ExploreArea> createFarmacoAreas(Activity activity) {
        List<ExploreArea> exploreAreas = new ArrayList<>();
        exploreAreas.add(ExploreArea.createExploreArea("Program".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        exploreAreas.add(ExploreArea.createExploreArea("Speakers".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Speakers"));
        exploreAreas.add(ExploreArea.createExploreArea("Abstracts".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        exploreAreas.add(ExploreArea.createExploreArea("Exhibitors".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(), "Exhibitors"));
        exploreAreas.add(ExploreArea.createExploreArea("Financial Supporters".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(), "Financial Supporters"));
        exploreAreas.add(ExploreArea.createExploreArea("News".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(), "News"));
        return exploreAreas;
    }
}
