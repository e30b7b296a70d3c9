/*
 * Opens the common web page with the team-instruction path taken from the static resources. open()
 * asks StaticResourcesRepository to load them and hands over the shared RulesOpener callback. Its
 * onLoaded then builds an ARouter postcard for /hclm/commonWeb with a path and a fixed title, and
 * navigates to it.
 */
package team.rules;

import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbusiness.entity.StaticResources;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Opens the camp rules web page once the static resources are loaded.
 */
public final class RuleWebLauncher {
    public static final Launcher instance = new Launcher(null);
    public final static class Launcher {
        private Launcher() {
        }
        public final void open() {
            StaticResourcesRepository.loadStaticResources(RulesOpener.instance);
        }



        /**
         * Takes the marker only to reach the private constructor, since instance above is built
         * through this one with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final static class RulesOpener implements StaticResourcesRepository.StaticResourcesCallback {
            public static final RulesOpener instance = new RulesOpener();
            @Override
            public final void onLoaded(StaticResourceHolder holder) {
                Postcard postcard;
                postcard = ARouter.getInstance().build("/hclm/commonWeb");
                StaticResources.StaticCommonBean commonBean = holder.getKTeamInstruction();
                String path;
                // A missing bean and a null value both fall back to an empty path, so withString
                // never gets null.
                if (commonBean == null || (path = commonBean.getSvalue()) == null) {
                    path = "";
                }
                postcard.withString("path", path);
                postcard.withString("title", "云帆营训规则");
                postcard.navigation();
            }
        }
    }
}
