/*
 * Extends the competitor model with a URL for a flag image.
 */
package com.belvolin.unofficialracingleagues.view.util;

import java.net.URL;

public interface CompetitorWithImageViewModel extends CompetitorViewModel {
    URL getFlagUrl();
}
