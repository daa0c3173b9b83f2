/*
 * Home screen that reuses the parent's inflation and setup unchanged. Each time the fragment
 * starts, it fills five of the parent binding's WebViews with pages that buildEmbedHtml builds
 * from fixed id strings, and it makes the last two of them visible.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import app.casino.main.CasinoFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ZenlarelHomeFragment extends CasinoFragment
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Runs in onStart, so all five pages are rebuilt and reloaded each time the fragment
        // starts. Each id string goes through buildEmbedHtml and is loaded as text/html.
        String titleAds1 = "bfF1LJT1RfA";
        String embed = CasinoFragment.buildEmbedHtml(titleAds1);
        binding.webView2.loadData(embed, "text/html", "utf-8");
        String titlePro1 = "RWde75vHhI0";
        String embedPro = CasinoFragment.buildEmbedHtml(titlePro1);
        binding.webView3.loadData(embedPro, "text/html", "utf-8");
        String titleTutorial1 = "iMlkPgmOa_4";
        String embedTutorial = CasinoFragment.buildEmbedHtml(titleTutorial1);
        binding.webView4.loadData(embedTutorial, "text/html", "utf-8");

        // Only webView5 and webView6 are made visible here; webView2 to webView4 keep whatever
        // visibility the parent layout gives them.
        binding.webView5.setVisibility(View.VISIBLE);
        String titleAds2 = "ngS-Jtvgl7o";
        String embed2 = CasinoFragment.buildEmbedHtml(titleAds2);
        binding.webView5.loadData(embed2, "text/html", "utf-8");

        binding.webView6.setVisibility(View.VISIBLE);
        String titlePro2 = "VhbyK4JCU_E";
        String embedPro2 = CasinoFragment.buildEmbedHtml(titlePro2);
        binding.webView6.loadData(embedPro2, "text/html", "utf-8");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }
}
