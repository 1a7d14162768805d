/*
 * Common lifecycle for rotating backgrounds: set the list, init, then onDestroy.
 */
package com.mivoria.zombie.service;

import java.util.List;

public interface IBackgroundImageService {

    void init();

    void onDestroy();

    void setBackgrounds(List<Integer> backgrounds);
}
