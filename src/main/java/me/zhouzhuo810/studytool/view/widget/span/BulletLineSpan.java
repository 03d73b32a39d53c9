package me.zhouzhuo810.studytool.view.widget.span;

import android.text.style.BulletSpan;

/**
 * Bullet of a "— " list line.
 */
public class BulletLineSpan extends BulletSpan {
}
