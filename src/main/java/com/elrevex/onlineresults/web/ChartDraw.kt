package com.elrevex.onlineresults.web

import androidx.appcompat.app.AppCompatActivity

class ChartDraw : AppCompatActivity()
