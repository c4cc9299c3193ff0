// Stand-in for SlideModel of the denzcoskun image slider library, which no registry serves.
package com.denzcoskun.imageslider.models

class SlideModel
