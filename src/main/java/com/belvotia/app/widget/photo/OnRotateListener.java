/*
 * Defines a callback that gets a rotation angle together with the x and y of its pivot.
 */
package com.belvotia.app.widget.photo;

interface OnRotateListener {
    void onRotate(float angle, float rotateX, float rotateY);
}
