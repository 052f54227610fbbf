package com.android.billingclient.api

import androidx.media3.common.Format
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.TsPayloadReader

/**
 * Minified holder class of the app (not part of the billing library). Built from a list of
 * closed-caption formats it is media3's default TS payload reader factory (no flags).
 */
class n_2(closedCaptionFormats: List<Format>) : TsPayloadReader.Factory by DefaultTsPayloadReaderFactory(0, closedCaptionFormats)
