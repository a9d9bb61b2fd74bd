# parvande_prop: one pre-registration row; LS_parvande_prop places every view
size 320 100
ImageView imgshare 0 0 40 40
ImageView imgdel 0 0 40 40
Label lblrahgiri 0 0 200 30
Label lblname 0 0 300 30
ImageView imggps 0 0 40 40
ImageView imgroute 0 0 40 40
Label lblgps 0 0 200 30
Panel pline 0 0 200 1 color=#FF808080
